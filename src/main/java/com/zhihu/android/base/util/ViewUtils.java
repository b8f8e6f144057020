/*
 * Applies system UI flags only when the SDK check allows it, and changes a view's height in place.
 */
package com.zhihu.android.base.util;

import android.view.View;
import android.view.ViewGroup;

import com.zhihu.android.base.util.system.SystemUtils;

public class ViewUtils {

    public static void setSystemUiVisibility(View view, int visibility) {
        if (SystemUtils.SDK_VERSION_HONEYCOMB_OR_LATER) {
            view.setSystemUiVisibility(visibility);
        }
    }

    public static void changeViewHeight(View view, int height) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = height;
        // Editing the params object alone does not trigger a relayout; this call makes the new
        // height take effect.
        view.requestLayout();
    }
}
