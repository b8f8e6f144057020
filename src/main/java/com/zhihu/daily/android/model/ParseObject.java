/*
 * Top-level push message shape: an "action" string and a nested "data" object parsed into
 * ParseData, exposed through getters only.
 */
package com.zhihu.daily.android.model;

import com.google.api.client.util.Key;
import com.zhihu.android.api.model.AbstractZhihuGenericJson;

public class ParseObject extends AbstractZhihuGenericJson {

    private static final long serialVersionUID = -7319911729932384516L;

    @Key("action")
    private String action;

    @Key("data")
    private ParseData data;

    public String getAction() {
        return action;
    }

    public ParseData getData() {
        return data;
    }
}
