package com.zhihu.android.api.util;

import android.text.TextUtils;

public class ImageUtils {

    public enum ImageSize {
        S,
        IS,
        XS,
        IM,
        M,
        L,
        XL
    }

    /**
     * Replaces the size suffix between the last '_' and the last '.' with the given size name.
     */
    public static String getResizeUrl(String pImageUrl, ImageSize pImageSize) {
        if (TextUtils.isEmpty(pImageUrl)) {
            return "";
        }
        // If there is no '_', the index is -1, so the whole prefix is dropped.
        int underlineIndex = pImageUrl.lastIndexOf("_");
		// If there is no '.', substring(-1) throws StringIndexOutOfBoundsException.
		int dotIndex = pImageUrl.lastIndexOf(".");
		// Example: "a/b_m.jpg" with XL gives "a/b_xl.jpg"; size names are lowercased.
		return pImageUrl.substring(0, underlineIndex + 1)
				+ pImageSize.name().toLowerCase()
				+ pImageUrl.substring(dotIndex, pImageUrl.length());
	}

}
