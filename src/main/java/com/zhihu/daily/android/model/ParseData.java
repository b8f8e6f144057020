/*
 * Read-only payload of a push message: the article id under "news_id", a title and a message text,
 * each filled from the JSON key named in its @Key.
 */
package com.zhihu.daily.android.model;

import com.google.api.client.util.Key;
import com.zhihu.android.api.model.AbstractZhihuGenericJson;

public class ParseData extends AbstractZhihuGenericJson {

    private static final long serialVersionUID = 1186192037573168909L;

    @Key("news_id")
    private long newsId;

    @Key("title")
    private String title;

    @Key("message")
    private String message;

    public long getNewsId() {
        return newsId;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }
}
