/*
 * Handles the broadcast sent when a push notification is tapped. The int extra "type" and the
 * stored foreground value together pick which activity to start. Every launch uses
 * FLAG_ACTIVITY_NEW_TASK because the context is not an Activity. The fields are overwritten on
 * each broadcast.
 */
package com.lorrono.baozoudaily.unit.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lorrono.baozoudaily.api.bean.DocumentBean;
import com.lorrono.baozoudaily.unit.detail.NewsActivity;
import com.lorrono.baozoudaily.unit.main.MainActivity;
import com.lorrono.baozoudaily.unit.user.UserPublishActivity;
import com.lorrono.baozoudaily.utils.PreferencesUtil;
import com.igexin.sdk.PushManager;

public class MyGetuiJumpReceiver extends BroadcastReceiver { 
	private int type;
	private Intent resultIntent;
	private int isForeground;
	private String taskid = ""; 
	private String messageid = "";

	@Override
	public void onReceive(Context context, Intent intent) {
		type = intent.getIntExtra("type", 0);
		isForeground = PreferencesUtil.getInstance(context).getForeground();
		// Types 1 and 5 carry a "news" DocumentBean. A foreground value of 0 or 1 opens
		// NewsActivity directly; any other value opens MainActivity with the same extras and
		// getui_jump 1.
		if(type == 1 || type == 5){
			if(isForeground == 0 || isForeground == 1)
				resultIntent = new Intent(context, NewsActivity.class);
			else
				resultIntent = new Intent(context, MainActivity.class);
			
			DocumentBean news = intent.getParcelableExtra("news");
			taskid = intent.getStringExtra("taskid");
			messageid = intent.getStringExtra("messageid");
			// Push feedback is sent only when both the task id and the message id are present.
			if(!TextUtils.isEmpty(taskid) && !TextUtils.isEmpty(messageid))
				PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90002);
			resultIntent .putExtra("news", news);
			resultIntent .putExtra("getui_jump", 1);
			resultIntent .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(resultIntent);
		}else if(type == 2 || type == 3 || type == 4){
			if(isForeground != 0 ){
				resultIntent = new Intent(context, MainActivity.class);
				resultIntent .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(resultIntent);
			}
		}else if(type == 6){
			// Type 6 opens UserPublishActivity or MainActivity on the same foreground rule, marked
			// with getui_jump 2. Any other type starts nothing.
			if(isForeground == 0 || isForeground == 1)
				resultIntent = new Intent(context, UserPublishActivity.class);
			else
				resultIntent = new Intent(context, MainActivity.class);
				
			resultIntent .putExtra("getui_jump", 2);
			resultIntent .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(resultIntent);
			
		}
	}
	
}
