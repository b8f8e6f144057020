/*
 * Starts NewsActivity for one news item, passing its id as the long extra "newsId".
 */
package com.zhihu.daily.android.utils;

import android.content.Context;
import android.content.Intent;

import com.lorrono.lorrono.android.NewsActivity;

public class IntentUtils {
    public static void openNews(Context context, long newsId) {
        Intent intent = new Intent(context, NewsActivity.class);
        intent.putExtra("newsId", newsId);
        context.startActivity(intent);
    }
}
