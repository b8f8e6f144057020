package com.lorrono.baozoudaily.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The app's display helper: dpToPixel comes from the library's DisplayUtils.
 */
public class DisplayUtils extends com.zhihu.android.base.util.DisplayUtils {

    /**
     * @return the screen size in pixels as {width, height}
     */
    public static int[] getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }
}
