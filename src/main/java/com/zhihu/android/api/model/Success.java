/*
 * Wraps a JSON reply whose success flag reports an operation's outcome; a reply without the key
 * reads false.
 */
package com.zhihu.android.api.model;

import com.google.api.client.util.Key;

public class Success extends AbstractZhihuGenericJson
{
    private static final long serialVersionUID = 395_476086667099629L;

    @Key("success")
    private boolean mSuccess;

    public boolean isSuccess()
    {
        return mSuccess;
    }
}
