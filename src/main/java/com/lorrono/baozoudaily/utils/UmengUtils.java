/*
 * Sends Umeng analytics events for sharing a post: umengShare logs news_share, and shareBtnClicked
 * logs news_share_platform_click. Both attach the post id, title and platform name, plus the user
 * id when a user is logged in. Both do nothing for a null or finishing activity.
 */
package com.lorrono.baozoudaily.utils;

import android.app.Activity;

import com.lorrono.baozoudaily.api.bean.DocumentBean;
import com.lorrono.baozoudaily.api.bean.UserBean;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class UmengUtils {
    public static void umengShare(Activity activity,DocumentBean News,String sharePlatformName){
        if (activity != null && !activity.isFinishing()) {
            UserBean userBean = UserManager.getInstance(activity).loadUser();

            Map<String, String> map = new HashMap<String, String>();
            // News must not be null; the id is turned into a string by concatenation.
            map.put("帖子id", News.getDocumentId()+"");// 帖子id
            map.put("分享出去的标题",News.getTitle());// 帖子标题名称
            if (userBean != null)
                map.put("当前登录用户id", userBean.getUser_id());// 当前登录用户id
            map.put("平台名称",sharePlatformName);// 平台名称
            MobclickAgent.onEvent(activity, "news_share", map);
        }
    }

    public static void shareBtnClicked(Activity activity,DocumentBean News,String sharePlatformName){
        if (activity != null && !activity.isFinishing()) {
            UserBean userBean = UserManager.getInstance(activity).loadUser();

            Map<String, String> map = new HashMap<String, String>();
            map.put("帖子id", News.getDocumentId()+"");
            map.put("帖子标题",News.getTitle());
            if (userBean != null)
                map.put("当前登录用户id", userBean.getUser_id());
            map.put("平台名称",sharePlatformName);
            MobclickAgent.onEvent(activity, "news_share_platform_click", map);
        }
    }
}
