/*
 * Models a share response read from JSON through @Key field mapping: a templates object holding a
 * short URL, and a status object holding QQ and Sina entries. The getters reach through these
 * nested objects, so each one needs its nested object to have been present in the parsed reply.
 */
package com.zhihu.android.api.model;

import com.google.api.client.util.Key;

public class ShareInfo extends AbstractZhihuGenericJson
{
    private static final long serialVersionUID = 93152073697086565L;

    @Key("templates")
    private ShareTemplates mShareTemplates;

    @Key("type")
    private String mType;

    @Key("status")
    private ShareStatus mShareStatus;

    /**
     * Throws NullPointerException when the reply had no templates object.
     */
    public String getShortUrl()
    {
        return mShareTemplates.mShortUrl;
    }

    /**
     * Needs both the status object and its qq entry, and getSinaName likewise needs sina; a
     * missing one raises NullPointerException.
     */
    public String getQQName()
    {
        return mShareStatus.mQQStatus.mName;
    }

    public String getSinaName()
    {
        return mShareStatus.mSinaStatus.mName;
    }

    public static class ShareTemplates extends AbstractZhihuGenericJson
    {
        private static final long serialVersionUID = -4606659509385213233L;

        @Key("short_url")
        private String mShortUrl;
    }

    public static class ShareStatus extends AbstractZhihuGenericJson
    {
        private static final long serialVersionUID = -17380117_59438090871L;

        @Key("qq")
        private Status mQQStatus;

        @Key("sina")
        private Status mSinaStatus;

        public static class Status extends AbstractZhihuGenericJson
        {
            private static final long serialVersionUID = -24318546391_95633471L;

            @Key("code")
            private long mCode;

            @Key("name")
            private String mName;
        }
    }

}
