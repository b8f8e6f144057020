/*
 * Reports a share-success event to the Zhuge analytics SDK. The two overloads take either a post
 * id and title or a NewsBean. Both build the same JSON properties and then call track with the
 * same event name.
 */
package com.lorrono.baozoudaily.utils;

import android.app.Activity;

import com.lorrono.baozoudaily.api.bean.NewsBean;
import com.lorrono.baozoudaily.api.bean.UserBean;
import com.zhuge.analysis.stat.ZhugeSDK;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 诸葛统计工具类
 *
 */
public class ZhuGeUtil {

    /**
     * 上报分享成功事件
     *
     * @param activity
     * @param mPostId
     * @param postTitle
     * @param platformName 平台名称
     */
    public static void zhugeShare(Activity activity, long mPostId, String postTitle, String platformName) {
        // The user-id property is added only when a user loads.
        UserBean currentUser = UserManager.getInstance(activity).loadUser();
         /* 帖子id，分享出去的标题，当前登录用户id，平台名称 */
        JSONObject json = new JSONObject();
        try {
            json.put("\u5e16\u5b50id", mPostId);
            json.put("\u5206\u4eab\u51fa\u53bb\u7684\u6807\u9898", postTitle);
            if (currentUser != null) {
                json.put("\u5f53\u524d\u767b\u5f55\u7528\u6237id", currentUser.getUser_id());
            }
            // Unlike JsonUtils, the platform name is always put. With org.json, putting a null
            // value removes the key.
            json.put("\u5e73\u53f0\u540d\u79f0", platformName);
        } catch (JSONException e) {
            // Tracking still goes ahead with whatever properties were put before the exception.
            e.printStackTrace();
        }
        ZhugeSDK.getInstance().track(activity, "\u5206\u4eab\u6210\u529f", json);
    }

    /**
     * 上报分享成功事件
     *
     * @param activity
     * @param mNews
     * @param platformName 平台名称
     */
    public static void zhugeShare(Activity activity, NewsBean mNews, String platformName) {
        UserBean currentUser = UserManager.getInstance(activity).loadUser();
         /* 帖子id，分享出去的标题，当前登录用户id，平台名称 */
        JSONObject json = new JSONObject();
        try {
            // mNews must be non-null. Its id and title fill the same keys as the other overload.
            json.put("\u5e16\u5b50id", mNews.getId());
            json.put("\u5206\u4eab\u51fa\u53bb\u7684\u6807\u9898", mNews.getTitle());
            if (currentUser != null) {
                json.put("\u5f53\u524d\u767b\u5f55\u7528\u6237id", currentUser.getUser_id());
            }
            json.put("\u5e73\u53f0\u540d\u79f0", platformName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The same event name is sent as in the id-and-title overload.
        ZhugeSDK.getInstance().track(activity, "\u5206\u4eab\u6210\u529f", json);
    }
}
