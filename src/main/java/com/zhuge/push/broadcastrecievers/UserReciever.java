/*
 * Receives the push library's broadcasts and acts on three kinds of action. A package-name +
 * ".recieve" broadcast, which PushService sends with a client id, stores that id in the ZHUGE_PUSH
 * preferences. User-present and connectivity changes pass the network state to the shared
 * PushManager. A package-name + ".msg" broadcast shows its "msg" bundle as a notification or a
 * system alert dialog, and reportMessage sends command 3 back to PushService, which acknowledges
 * the message.
 */
package com.zhuge.push.broadcastrecievers;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.view.WindowManager;

import com.zhuge.common.util.PushUtils;
import com.zhuge.push.core.PushLog;
import com.zhuge.push.core.PushManager;
import com.zhuge.push.core.PushManagerHolder;

public class UserReciever extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals(context.getPackageName() + ".recieve")) {// cid
			try {
				String string = intent.getStringExtra("cid");
				// The id is logged before the null check, so a missing extra logs "null:cid" and
				// stores nothing.
				PushLog.log(string + ":cid");
				if (string != null) {
					// commit writes synchronously on the receiver's thread, and each new id
					// overwrites the stored one.
					context.getSharedPreferences("ZHUGE_PUSH",
							Context.MODE_PRIVATE).edit()
							.putString("ZHUGE_CID", string).commit();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else if (action.equals(Intent.ACTION_USER_PRESENT)
				|| action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
			try {
				if (PushUtils.isNetworkAvailable(context)) {
					PushManagerHolder.instance.onNetworkAvailable(context);
				} else {
					PushManager manager = PushManagerHolder.instance;
					PushManager.onNetworkUnavailable(context);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (action.equals(context.getPackageName() + ".msg")) {// push
			try {
				Bundle extra = intent.getBundleExtra("msg");
				// A missing noticetype reads as 0 and shows nothing; a missing bundle throws, and
				// the catch below drops the message.
				int type = extra.getInt("noticetype");
				switch (type) {
				case 1: {
					NotificationCompat.Builder builder = new NotificationCompat.Builder(
							context);

					builder.setContentTitle(extra.getString("title"))
							.setContentText(extra.getString("content"))
							.setSmallIcon(
									PushUtils.getResourceId(context, "drawable",
											"push"));
					int flag = extra.getInt("flag");
					Intent targetIntent = null;
					PendingIntent pendingIntent = null;

					// flag selects the tap target: 1 launches this app, 2 opens the class named by
					// page inside this package, and 3 views page as a URI. Any other value builds
					// no notification.
					switch (flag) {
					case 1:// 主体
						targetIntent = context.getPackageManager()
								.getLaunchIntentForPackage(
										context.getPackageName());

						break;
					case 2:// 自定义
						ComponentName cn = new ComponentName(
								context.getPackageName(),
								extra.getString("page"));
						targetIntent = new Intent();
						targetIntent.setComponent(cn);
						break;
					case 3:
						String page = extra.getString("page");
						targetIntent = new Intent(Intent.ACTION_VIEW,
								Uri.parse(page));
						break;
					default:
						break;
					}

					if (targetIntent != null) {
						targetIntent.putExtra("custom", extra.getString("custom"));
						targetIntent.putExtra("appid", extra.getString("appid"));
						targetIntent.putExtra("mid", extra.getString("mid"));

						TaskStackBuilder stackBuilder = TaskStackBuilder
								.create(context);
						stackBuilder.addNextIntent(targetIntent);

						// Request code 0 with FLAG_CANCEL_CURRENT replaces any earlier pending
						// intent from this receiver instead of reusing its extras.
						pendingIntent = stackBuilder.getPendingIntent(0,
								PendingIntent.FLAG_CANCEL_CURRENT);

						builder.setContentIntent(pendingIntent);
						Notification notify = builder.build();

						if (extra.getBoolean("vibrate"))
							PushUtils
									.vibrate(context);
						if (extra.getBoolean("screen"))
							PushUtils
									.wakeUpScreen(context);
						if (extra.getBoolean("ring"))
							PushUtils
									.playSound(context);

						// Auto-cancel removes the notification once it is tapped.
						notify.flags |= Notification.FLAG_AUTO_CANCEL;

						NotificationManager mNotifiM = (NotificationManager) context
								.getSystemService(Context.NOTIFICATION_SERVICE);
						// The fixed id 0 means each new notification replaces the previous one
						// instead of stacking.
						mNotifiM.notify(0, notify);
					}
					break;
				}
				case 2:// 对话框
					AlertDialog dialog = new AlertDialog.Builder(context)
							.setTitle(extra.getString("title"))
							.setMessage(extra.getString("content"))
							.setNegativeButton("取消", null)
							.setIcon(PushUtils.getResourceId(context,
									"drawable", "push"))
							.setPositiveButton("查看",
									new MessageDialogListener(this, extra,
											context)).create();
					// TYPE_SYSTEM_ALERT lets the dialog show from a receiver context that has no
					// activity window; it needs the system alert window permission.
					dialog.getWindow().setType(
							WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
					dialog.show();

					if (extra.getBoolean("vibrate"))
						PushUtils
								.vibrate(context);
					if (extra.getBoolean("screen"))
						PushUtils
								.wakeUpScreen(context);
					if (extra.getBoolean("ring"))
						PushUtils
								.playSound(context);
					break;
				default:
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Builds an explicit intent for the push service in whichever package PushUtils resolves. It
	 * sends command 3 with appid and mid in a "data" bundle, the shape PushService reads when
	 * acknowledging a message.
	 */
	public static void reportMessage(Context context, String appid, String mid) {
		Intent intent = PushUtils.buildServiceIntent(context, new Intent(
				"com.zhuge.push.PushService"), PushUtils.resolveServicePackage(context),
				"com.zhuge.push.services.PushService");
		intent.putExtra("cmd", 3);
		Bundle extras = new Bundle();
		extras.putString("appid", appid);
		extras.putString("mid", mid);
		intent.putExtra("data", extras);
		context.startService(intent);
	}
}
