/*
 * Holds the is_thanked flag from a JSON reply; when the key is absent isThanked returns false.
 */
package com.zhihu.android.api.model;

import com.google.api.client.util.Key;

public class ThankedStatus extends AbstractZhihuGenericJson
{
    private static final long serialVersionUID = 3847886201191422453L;

    @Key("is_thanked")
    private boolean mThanked;

    public boolean isThanked()
    {
        return mThanked;
    }
}
