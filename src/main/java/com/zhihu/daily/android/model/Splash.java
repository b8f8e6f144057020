package com.zhihu.daily.android.model;

import com.google.api.client.util.Key;
import com.zhihu.android.api.model.AbstractZhihuGenericJson;

/**
 * Splash screen data: a text line and an image URL.
 */
public class Splash extends AbstractZhihuGenericJson {

    private static final long serialVersionUID = -7694645021286826207L;

    @Key("text")
    private String mText;

    @Key("img")
    private String mImage;

    public String getText() {
        return mText;
    }

    public String getImage() {
        return mImage;
    }
}
