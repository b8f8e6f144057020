/*
 * Stand-in for the Zhuge push SDK's "view" button of a pushed message's dialog (no registry serves
 * the SDK): opens the message's target as its notification would (flag 1 the app, 2 a page of it,
 * 3 a web address) and reports the message as read.
 */
package com.zhuge.push.broadcastrecievers;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class MessageDialogListener implements DialogInterface.OnClickListener {
    private final Bundle extra;
    private final Context context;

    public MessageDialogListener(UserReciever receiver, Bundle extra, Context context) {
        this.extra = extra;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = null;
        switch (extra.getInt("flag")) {
            case 1:
                intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                break;
            case 2:
                intent = new Intent().setComponent(new ComponentName(context.getPackageName(), extra.getString("page")));
                break;
            case 3:
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(extra.getString("page")));
                break;
            default:
                break;
        }
        if (intent != null) {
            intent.putExtra("custom", extra.getString("custom"));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        UserReciever.reportMessage(context, extra.getString("appid"), extra.getString("mid"));
    }
}
