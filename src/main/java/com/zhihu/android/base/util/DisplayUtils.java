package com.zhihu.android.base.util;

import android.content.Context;

public class DisplayUtils {

    public static int dpToPixel(Context pContext, float pDp) {
        return (int) (pDp * pContext.getResources().getDisplayMetrics().density + 0.5f);
    }
}
