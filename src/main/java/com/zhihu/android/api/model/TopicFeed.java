/*
 * Holds one topic feed entry parsed from JSON: an actor, a verb, a creation time, a count and a
 * generic target. The GlobalContent target can be turned into a typed object by
 * Topic.createByGlobalContent or User.createByGlobalContent when its type matches.
 */
package com.zhihu.android.api.model;

import com.google.api.client.util.Key;

public class TopicFeed extends AbstractZhihuGenericJson
{
    private static final long serialVersionUID = -298898298457094465L;

    /**
     * Boxed, so it stays null when the reply has no id key.
     */
    @Key("id")
    private Long mId;

    @Key("type")
    private String mType;

    @Key("count")
    private long mCount;

    @Key("target")
    private GlobalContent mTarget;

    @Key("created_time")
    private long mCreatedTime;

    @Key("verb")
    private String mVerb;

    @Key("actor")
    private User mActor;

    public Long getId()
    {
        return mId;
    }

    public String getType()
    {
        return mType;
    }

    public long getCount()
    {
        return mCount;
    }

    public GlobalContent getTarget()
    {
        return mTarget;
    }

    public long getCreatedTime()
    {
        return mCreatedTime;
    }

    public String getVerb()
    {
        return mVerb;
    }

    public User getActor()
    {
        return mActor;
    }
}
