package com.zhihu.daily.android.model;

import com.google.api.client.util.Key;
import com.zhihu.android.api.model.AbstractZhihuGenericJson;

/**
 * Answer to a comment report: the message to show.
 */
public class ReportInfo extends AbstractZhihuGenericJson {

    private static final long serialVersionUID = -1287605950870731745L;

    @Key("msg")
    private String msg;

    public String getMsg() {
        return msg;
    }
}
