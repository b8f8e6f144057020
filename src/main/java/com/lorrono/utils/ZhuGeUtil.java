/*
 * Records a share event through ZhugeSDK. Each event carries a property object with the post id,
 * the shared title and the platform name, plus the user id when a user is loaded. The two
 * overloads differ only in whether the id and title are passed directly or read from a News.
 */
package com.lorrono.utils;

import android.app.Activity;

import com.zhihu.daily.android.manager.UserManager;
import com.zhihu.daily.android.model.News;
import com.zhihu.daily.android.model.User;
import com.zhuge.analysis.stat.ZhugeSDK;

import org.json.JSONException;
import org.json.JSONObject;

public class ZhuGeUtil {

	public static void zhugeShare(Activity context, long postId,
			String postTitle, String platform) {
		User user = UserManager.getInstance(context).loadUser();

		JSONObject properties = new JSONObject();
		try {
			properties.put("帖子id", postId);
			properties.put("分享出去的标题", postTitle);
			if (user != null) {
				// Skipped when loadUser returns null, so shares by users who are not logged in are
				// still tracked, just without an id.
				properties.put("当前登录用户id", user.getUid());
			}
			properties.put("平台名称", platform);
		} catch (JSONException e) {
			// If a put fails, the properties after it are skipped, but the event is still tracked
			// with the properties added so far.
			e.printStackTrace();
		}
		ZhugeSDK.getInstance().track(context, "分享成功", properties);
	}
	
	public static void zhugeShare(Activity context, News pNews, String platform) {
		User user = UserManager.getInstance(context).loadUser();

		JSONObject properties = new JSONObject();
		try {
			properties.put("帖子id", pNews.getId());
			properties.put("分享出去的标题", pNews.getTitle());
			if (user != null) {
				properties.put("当前登录用户id", user.getUid());
			}
			properties.put("平台名称", platform);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		ZhugeSDK.getInstance().track(context, "分享成功", properties);
	}

}
