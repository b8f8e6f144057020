/*
 * Builds a JSON object for a shared post. It holds the post id, the title under a key the caller
 * chooses, the logged-in user's id if a user loads, and the platform name when that name is not
 * empty.
 */
package com.lorrono.baozoudaily.utils;

import android.content.Context;

import com.lorrono.baozoudaily.api.bean.NewsBean;
import com.lorrono.baozoudaily.api.bean.UserBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提供一些和业务相关的 Json 数据的组装方法
 *
 */
public class JsonUtils {

    /**
     * Json //帖子id，标题，当前登录用户id，平台名称
     *
     * @param context      上下文
     * @param newsBean     新闻
     * @param title        标题所用的键
     * @param platformName 平台名称，为空时不写入
     * @return Json
     */
    public static JSONObject getSharedJson(Context context, NewsBean newsBean , String title,String platformName) {
        // 帖子id，标题，当前登录用户id，平台名称

        JSONObject json = new JSONObject();
        // A null user leaves the user-id key out.
        UserBean currentUser = UserManager.getInstance(context).loadUser();

        try {
            json.put("\u5e16\u5b50id", newsBean.getId());
            json.put(title, newsBean.getTitle());
            if (currentUser != null) {
                json.put("\u5f53\u524d\u767b\u5f55\u7528\u6237id", currentUser.getUser_id());
            }
            // platformName must be non-null. An empty string leaves its key out.
            if (!platformName.equals("")){
                json.put("\u5e73\u53f0\u540d\u79f0", platformName);
            }
        } catch (JSONException e) {
            // The exception is only logged, and the object returns with whatever keys were already
            // put.
            e.printStackTrace();
        }


        return json;
    }

}
