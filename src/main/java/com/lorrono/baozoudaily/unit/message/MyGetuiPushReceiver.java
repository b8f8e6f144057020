package com.lorrono.baozoudaily.unit.message;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.lorrono.lorrono.android.R;
import com.lorrono.baozoudaily.api.bean.DocumentBean;
import com.lorrono.baozoudaily.api.bean.GetuiBean;
import com.lorrono.baozoudaily.utils.PreferencesReadUtil;
import com.lorrono.baozoudaily.utils.PreferencesUtil;
import com.lorrono.baozoudaily.utils.log.MLog;
import com.google.gson.Gson;
import com.igexin.sdk.PushManager;

import de.greenrobot.event.EventBus;

/**
 * 消息通知的处理
 */
public class MyGetuiPushReceiver extends BroadcastReceiver {
	/**
	 * Static so clearNotification can reach it; it stays null until a broadcast has passed the
	 * push-enabled check.
	 */
	private static NotificationManager nm = null;
	private Intent resultIntent;
	/**
	 * Kept as a field, so a value parsed for one message stays set until a later message with a
	 * non-null penetrate overwrites it.
	 */
	private int penetrate = 0;

	/**
	 * 清空通知
	 */
	public static void clearNotification() {
		if (nm != null) {
			nm.cancel(1);
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		PreferencesUtil utils = PreferencesUtil.getInstance(context);

		// With push turned off, the broadcast is dropped before anything is parsed or stored,
		// including a new client id from action 10002.
		if (!utils.getPushOpened()) {// 看自己有没有开启推送 如果没有打开直接不消费这个消息推送
			return;
		}

		nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Bundle bundle = intent.getExtras();
		// Casting the millisecond clock to int truncates it, but successive broadcasts still get
		// distinct request codes, so each PendingIntent keeps its own extras.
		int requestCode = (int) System.currentTimeMillis();
		switch (bundle.getInt("action")) {
		case 10001:
			//do receive notification message
			byte[] b = bundle.getByteArray("payload");
			if (b != null) {
				String payloadString = new String(b);
				GetuiBean getuiBean = new Gson().fromJson(payloadString, GetuiBean.class);
				if (getuiBean != null) {
					// Type 0 is the Gson default when the field is absent, so a payload without a
					// type shows nothing.
					if (getuiBean.getType() != 0) {
						int type = getuiBean.getType();
						resultIntent = new Intent(context, MyGetuiJumpReceiver.class);// 跳转到接受推送用户点击的receiver
						resultIntent.putExtra("type", type);
						if (type == 1) { //新闻
							if (getuiBean.getPenetrate() != null) {
								// Integer.parseInt throws NumberFormatException for a non-numeric
								// string; a null penetrate skips this check and the notification
								// is shown.
								penetrate = Integer.parseInt(getuiBean.getPenetrate()); //是否推送穿透 0 不穿透 1穿透
								if(penetrate==0){ //不穿透直接跳过展示
									// This break leaves the outer switch, so "0" stops all display
									// for this message.
									break ;
								}
							}
							// A news item already marked read posts no notification and sends no
							// feedback.
							if (!PreferencesReadUtil.getInstance().isNewsIdRead(getuiBean.getDocument_id())) {
								resultIntent.putExtra("taskid", bundle.getString("taskid"));
								resultIntent.putExtra("messageid", bundle.getString("messageid"));
								DocumentBean mBean = new DocumentBean(getuiBean.getDocument_id());
								mBean.setDisplayType(1);
								resultIntent.putExtra("news", mBean);
								PendingIntent resultPendingIntent = PendingIntent.getBroadcast(context, requestCode, resultIntent,
										PendingIntent.FLAG_UPDATE_CURRENT);
								Notification notification = new Notification.Builder(context).setContentTitle("暴走日报").setContentText(getuiBean.getTitle())
										.setSmallIcon(R.drawable.push).setContentIntent(resultPendingIntent).setAutoCancel(true).getNotification();
								notification.vibrate = new long[] { 0, 100, 200, 300 }; // 震动
								// Id 0 is shared by news and picture pushes, so a newer one
								// replaces the previous one in the tray.
								nm.notify(0, notification); // 通知一下才会生效哦

								if (!TextUtils.isEmpty(bundle.getString("taskid")) && !TextUtils.isEmpty(bundle.getString("messageid"))) {
									// Feedback is sent only when both ids are non-empty, and only
									// after the notification is posted.
									PushManager.getInstance().sendFeedbackMessage(context, bundle.getString("taskid"), bundle.getString("messageid"), 90003); //发送统计数据
								}
							}
						} else if (type == 2 || type == 3 || type == 4) {
							if (getuiBean.getPenetrate() != null) {
								penetrate = Integer.parseInt(getuiBean.getPenetrate()); //是否推送穿透 0 不穿透 1穿透
								if(penetrate==0){ //不穿透直接跳过展示
									break ;
								}
							}
							PendingIntent resultPendingIntent = PendingIntent.getBroadcast(context, requestCode, resultIntent,
									PendingIntent.FLAG_UPDATE_CURRENT);
							Notification notification = new Notification.Builder(context).setContentTitle("暴走日报").setContentText(getuiBean.getTitle())
									.setSmallIcon(R.drawable.push).setContentIntent(resultPendingIntent).setAutoCancel(true).getNotification();
							notification.vibrate = new long[] { 0, 100, 200, 300 }; // 震动
							// Comment, praise, notice and type 6 pushes share id 1, so only the
							// latest of them stays visible.
							nm.notify(1, notification); // 1 是消息通知用的
							int count = getuiBean.getCount();
							// Zero or negative counts leave the stored unread numbers alone and
							// post no refresh event.
							if (count > 0) {
								if (type == 2) {
									PreferencesUtil.getInstance(context).setMessageCommentUnreadNum(count);
								} else if (type == 3) {
									PreferencesUtil.getInstance(context).setMessagePraiseUnreadNum(count);
								} else if (type == 4) {
									PreferencesUtil.getInstance(context).setMessageNotiyUnreadNum(count);
								}
								EventBus.getDefault().post(new MessageUnreadNumRefrushEvent()); // 发布一个事件刷新消息数量
							}
						}else if (type == 5) { //含有图片的推送
							if (getuiBean.getPenetrate() != null) {
								penetrate = Integer.parseInt(getuiBean.getPenetrate()); //是否推送穿透 0 不穿透 1穿透
								if(penetrate==0){ //不穿透直接跳过展示
									break ;
								}
							}
							resultIntent.putExtra("taskid", bundle.getString("taskid"));
							resultIntent.putExtra("messageid", bundle.getString("messageid"));
							DocumentBean mBean = new DocumentBean(getuiBean.getDocument_id());
							// Display type 3 marks this as the picture variant; news pushes use 1.
							// Unlike type 1, the read check is skipped here.
							mBean.setDisplayType(3);
							resultIntent.putExtra("news", mBean);
							PendingIntent resultPendingIntent = PendingIntent.getBroadcast(context, requestCode, resultIntent,
									PendingIntent.FLAG_UPDATE_CURRENT);
							Notification notification = new Notification.Builder(context).setContentTitle("暴走日报").setContentText(getuiBean.getTitle())
									.setSmallIcon(R.drawable.push).setContentIntent(resultPendingIntent).setAutoCancel(true).getNotification();
							notification.vibrate = new long[] { 0, 100, 200, 300 }; // 震动
							nm.notify(0, notification); // 通知一下才会生效哦

							if (!TextUtils.isEmpty(bundle.getString("taskid")) && !TextUtils.isEmpty(bundle.getString("messageid"))) {
								PushManager.getInstance().sendFeedbackMessage(context, bundle.getString("taskid"), bundle.getString("messageid"), 90003); //发送统计数据
							}
						}else if (type == 6) {
							if (getuiBean.getPenetrate() != null) {
								penetrate = Integer.parseInt(getuiBean.getPenetrate()); //是否推送穿透 0 不穿透 1穿透
								if(penetrate==0){ //不穿透直接跳过展示
									break ;
								}
							}
							PendingIntent resultPendingIntent = PendingIntent.getBroadcast(context, requestCode, resultIntent,
									PendingIntent.FLAG_UPDATE_CURRENT);
							// Type 6 shows the description rather than the title.
							Notification notification = new Notification.Builder(context).setContentTitle("暴走日报").setContentText(getuiBean.getDescription())
									.setSmallIcon(R.drawable.push).setContentIntent(resultPendingIntent).setAutoCancel(true).getNotification();
							notification.vibrate = new long[] { 0, 100, 200, 300 }; // 震动
							nm.notify(1, notification);
						}
					}
				}
			}
			break;
		case 10002:
			//receiver gexin_id
			String cid = bundle.getString("clientid");
			PreferencesUtil.getInstance(context).setClientId(cid);
			MLog.i("getui_clientid", cid);
			break;

		default:
			break;
		}

	}
}
