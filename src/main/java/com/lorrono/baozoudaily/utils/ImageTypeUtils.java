/*
 * Decides whether a file is a GIF, PNG or JPG from its first ten bytes. It falls back to the
 * ending of the file name when those bytes cannot be read or match none of the checks. Either path
 * returns one of the three constant strings.
 */
package com.lorrono.baozoudaily.utils;

import com.lorrono.baozoudaily.utils.log.MLog;

import java.io.FileInputStream;

public class ImageTypeUtils {

    public static final String GIF = "GIF";
    public static final String PNG = "PNG";
    public static final String JPG = "JPG";

    public static String getImageType(String imagePath) {
        String type = null;
        byte[] b = new byte[10];
        FileInputStream fis;
        int res = -1;
        try {
            fis = new FileInputStream(imagePath);
            res = fis.read(b);
            fis.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any read that did not fill all ten bytes goes to the suffix check. That includes a
        // missing file (res stays -1) and a file shorter than ten bytes.
        if (res != 10) {
            type = getImageTypeBySuffix(imagePath);
        } else {
            // Compares fixed byte values at offsets 0 to 2, then 1 to 3, then 6 to 9, in that
            // order; the first match wins.
            if (0x47 == b[0] && 0x49 == b[1] && 0x46 == b[2]) {
                MLog.d(imagePath + "--->gif");
                type = "GIF";
            } else if (0x50 == b[1] && 0x4E == b[2] && 0x47 == b[3]) {
                MLog.d(imagePath + "--->png");
                type = "PNG";
            } else if (0x4A == b[6] && 0x46 == b[7] && 0x49 == b[8] && 0x46 == b[9]) {
                MLog.d(imagePath + "--->jpg");
                type = "JPG";
            } else {
                type = getImageTypeBySuffix(imagePath);
            }
        }
        return type;
    }

    /**
     * Matches the ending of the lower-cased path with no dot required; anything not ending in gif
     * or png is reported as JPG.
     */
    private static String getImageTypeBySuffix(String imagePath) {
        // 获取文件类型
        String type = null;
        String lowerPath = imagePath.toLowerCase();
        if (lowerPath.endsWith("gif")) {
            MLog.d(imagePath + "--->gif");
            type = "GIF";
        } else if (lowerPath.endsWith("png")) {
            MLog.d(imagePath + "--->png");
            type = "PNG";
        } else {
            MLog.d(imagePath + "--->jpg");
            type = "JPG";
        }
        return type;
    }
}
