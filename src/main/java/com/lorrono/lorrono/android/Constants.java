/*
 * Holds compile-time constants for the Android client: API base addresses, the user agent,
 * sharing-platform app keys and auth scope, HTML fragments that wrap article bodies, and a
 * relative image directory. Almost every field is a literal. The two Tencent Weibo fields are
 * instead read once, during class initialisation, from Util.getConfig().
 */
package com.lorrono.lorrono.android;

import com.tencent.weibo.sdk.android.api.util.Util;

public class Constants {
    /**
     * A compile-time constant, so any branch on it in other code is fixed at build time.
     */
    public final static boolean DEBUG_SERVER = false;

    public final static String API_SERVER_URL_HTTP = "http://daily.newsportal.example/api/2/";
    public final static String API_SERVER_URL_HTTPS = "http://daily.newsportal.example/api/2/";
    public final static String API_SERVER_URL_DEBUG = "http://daily.newsportal.example/api/2/";
    public final static String API_SERVER_URL_RELEASE_HTTP = "http://daily.newsportal.example/api/2/";
    public final static String API_SERVER_URL_RELEASE_HTTPS = "http://daily.newsportal.example/api/2/";
    public final static String API_NEWS_URL_HTTP = "http://daily.newsportal.example/api/3/";
    public final static String API_NEW_VERSION = "http://v2.newsportal.example/api/v1/";
    public final static String API_NEW_VERSION_V4 = "http://v2.newsportal.example/api/v4/";

    public final static String API_COMMENTS_URL_HTTP = "http://dailyapi.newsportal.example/api/v1/";

    public final static String USER_AGENT = "baozoudaily android 1.8.0";
    public final static String QQ_APP_ID = "YOUR_QQ_APP_ID";
    public final static String SINA_WEIBO_CONSUMER_KEY = "YOUR_SINA_WEIBO_CONSUMER_KEY";
    public final static String SINA_WEIBO_REDIRECT_URL = "http://daily.newsportal.example/sina_weibo/auth";
    /**
     * Comma-separated permission names, which the compiler joins into one literal.
     */
    public final static String SCOPE = "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read," +
            "follow_app_official_microblog,invitation_write";
    public final static String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    public final static String ZHIHU_ZHUANLAN_URL_HOST = "zhuanlan.zhihu.com";
    public final static String ZHIHU_URL_HOST = "www.zhihu.com";


    // for html
    public final static String NEWS_HTML_HEADER = "<!doctype html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width,user-scalable=no\"><link href=\"news_qa.min.css\" rel=\"stylesheet\"><script src=\"img_replace.js\"></script><script src=\"screen_setting.js\"></script></head><body class=\"%s\">" ;
    /**
     * Same as NEWS_HTML_HEADER except that screen_setting.js loads before img_replace.js. Both
     * leave the body class as a %s placeholder for String.format, and NEWS_HTML_FOOTER closes the
     * body and html tags they open.
     */
    public final static String NEWS_HTML_HEADER_SIGN_GIF = "<!doctype html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width,user-scalable=no\"><link href=\"news_qa.min.css\" rel=\"stylesheet\"><script src=\"screen_setting.js\"></script><script src=\"img_replace.js\"></script></head><body class=\"%s\">";
    public final static String NEWS_HTML_FOOTER = "</body></html>";
    public final static String NEWS_SET_DARK_JS = "<script src=\"set_night.js\"></script>";
    public final static String NEWS_LARGE_FONT_JS = "<script src=\"large-font.js\"></script>";
    public final static String NEWS_DARK_JS = "<script src=\"night.js\"></script>";
    public final static String ZHIHU_APK_URL = "http://daily.newsportal.example/daily/";
    public final static String RECOMMENDATION_URL = "http://daily.newsportal.example/api/2/promotion/android";
    public final static String APP_RECOMMEND_URL = "http://apps.newsportal.example/recommends";
    public final static String NEWS_SIGN_GIF_CSS = "<link href=\"news_sign_gif.css\" rel=\"stylesheet\">";
    /**
     * Takes one %s, filled with the news id, which becomes window.news_id before the comment
     * scripts load.
     */
    public final static String NEWS_HOT_COMMENT_JS = "<script>window.news_id=%s;</script><script src=\"http://daily.newsportal.example/js/zepto.min.js\"></script><script src=\"http://daily.newsportal.example/js/hot-comments.ios.1.js\"></script>";
    /**
     * Parsed with Long.valueOf during class initialisation, so a missing or non-numeric APP_KEY
     * property throws there. The first access to any non-literal member of Constants then fails.
     */
    public final static Long TENCENT_WEIBO_APP_KEY = Long.valueOf(Util.getConfig().getProperty("APP_KEY"));
    public final static String TENCENT_WEIBO_APP_SECRET = Util.getConfig().getProperty("APP_KEY_SEC");
    public final static String DIRECTORY_IMAGE = "image/content";

}
