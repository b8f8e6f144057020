package com.lorrono.baozoudaily.unit.richeditor;

import android.content.Context;

/**
 * 富文本编辑器的尺寸换算
 */
public class RichEditorScreenUtils {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
