/*
 * Copies plain text to the system clipboard, using the ClipData clipboard on Honeycomb or later
 * and the older text-only clipboard otherwise.
 */
package com.zhihu.daily.android.utils;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.zhihu.android.base.util.system.SystemUtils;

public class ClipboardUtils {
    /**
     * NewApi lint is suppressed because the newer clipboard classes are reached only behind the
     * runtime version flag, and the service object is cast to the class that matches its branch.
     */
    @SuppressLint("NewApi")
    public static void copyString(Context ctx, String data) {
        if (SystemUtils.SDK_VERSION_HONEYCOMB_OR_LATER) {
            ClipboardManager clipboard = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("", data);
            clipboard.setPrimaryClip(clip);
        } else {
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(data);
        }
    }
}
