/*
 * Opens a chooser for a feedback email whose body embeds the app name, version name and code,
 * device model and Android release. The recipient, subject, body template and chooser title all
 * come from string resources.
 */
package com.zhihu.daily.android.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.zhihu.android.base.util.debug.Debug;
import com.zhihu.android.base.util.system.SystemUtils;
import com.zhihu.android.base.util.system.SystemUtils.SystemUtilsException;
import com.zhuge.analysis.R;

public class EmailUtils {
    public static void sendFeedback(Context context) {
        String info = "";

        // If the version lookup fails, the app line is dropped entirely and the info begins with
        // the device model.
        try {
            // app_name is read through the imported R class, whereas every other string here names
            // the app's R class in full.
            info = context.getString(R.string.app_name)
                    + " "
                    + SystemUtils.getPackageVersionName(context)
                    + "("
                    + SystemUtils.getPackageVersionCode(context)
                    + ")\n";
        } catch (SystemUtilsException e) {
            Debug.e(e);
        }
        info += Build.MODEL + "\n";
        info += "Android " + Build.VERSION.RELEASE;

        String bodyText = context.getString(com.lorrono.lorrono.android.R.string.email_feedback_body, info);

        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);

        emailIntent.setType("plain/text");

        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{
                context.getString(com.lorrono.lorrono.android.R.string.email_feedback_to)});

        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
                context.getString(com.lorrono.lorrono.android.R.string.email_feedback_subject));

        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, bodyText);

        context.startActivity(Intent.createChooser(emailIntent,
                context.getString(com.lorrono.lorrono.android.R.string.email_feedback_dialog_title)));
    }
}
