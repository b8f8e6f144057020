/*
 * String helpers that build an article API URL from a numeric id, cut the host out of a URL
 * string, and map web links on two hosts to app-scheme URLs, giving null when no mapping applies.
 */
package com.zhihu.daily.android.utils;

import android.net.Uri;

import java.util.List;
import java.util.Locale;

public class StringUtils {

    public static String getNewsUrlById(long pId) {
        return "http://news.example/api/2/article/" + pId;
    }

    /**
     * 根据 url 取出域名
     *
     * @param urlString url
     * @return 域名
     */
    public static String getHost(final String urlString) {
        if (null == urlString || urlString.length() == 0)
            return "";

        int begindex = urlString.indexOf("//");
        if (begindex == -1)
            begindex = 0;
        else
            begindex = begindex + 2;
        int endindex = urlString.indexOf('/', begindex);
        if (endindex < 0)
            endindex = urlString.length();
        return urlString.substring(begindex, endindex);
    }

    public static String handleWebUrlToAppUrl(String pWebUrl) {
        String appUrl = null;
        Uri uri = Uri.parse(pWebUrl);
        String host = uri.getHost();
        List<String> pathList = uri.getPathSegments();

        if (host != null) {
            host = host.toLowerCase(Locale.getDefault());
            // On this host only the last two path segments count. For /question/123/answer/456 the
            // type is "answer" and the result ends in answers/456. An unknown type or a path with
            // fewer than two segments leaves null.
            if (host.equals("www.zhihu.com")) {
                if (pathList.size() >= 2) {
                    String type = pathList.get(pathList.size() - 2);
                    String value = pathList.get(pathList.size() - 1);
                    type = type.toLowerCase(Locale.getDefault());
                    if (type.equals("people")) {
                        appUrl = "zhihu://people/" + value;
                    } else if (type.equals("answer")) {
                        appUrl = "zhihu://answers/" + value;
                    } else if (type.equals("collection")) {
                        appUrl = "zhihu://collections/" + value;
                    } else if (type.equals("question")) {
                        appUrl = "zhihu://questions/" + value;
                    } else if (type.equals("topic")) {
                        appUrl = "zhihu://topics/" + value;
                    }
                }
            } else if (host.equals("zhuanlan.zhihu.com") && !pathList.isEmpty()) {
                String value1 = pathList.get(0);
                String value2 = null;
                if (pathList.size() >= 2) {
                    value2 = pathList.get(1);
                }
                if (value2 == null) {
                    appUrl = "zhihu://columns/" + value1;
                } else {
                    appUrl = "zhihu://articles/" + value2;
                }
            }
        }

        return appUrl;
    }
}
