package com.zhihu.android.base.util;

public class StringUtils {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /**
     * Two lowercase hex digits a byte.
     */
    public static String bytesToHexString(byte[] pBytes) {
        StringBuilder builder = new StringBuilder(pBytes.length * 2);
        for (byte b : pBytes) {
            builder.append(HEX[(b >> 4) & 0x0f]).append(HEX[b & 0x0f]);
        }
        return builder.toString();
    }
}
