/*
 * Holds one user feed entry from JSON, with the same keys as a topic feed entry: id, type, count,
 * target, created_time, verb and actor. Its GlobalContent target can be typed with
 * User.createByGlobalContent or Topic.createByGlobalContent, each of which returns null on a type
 * mismatch.
 */
package com.zhihu.android.api.model;

import com.google.api.client.util.Key;

public class UserFeed extends AbstractZhihuGenericJson
{
    private static final long serialVersionUID = -4871192983744291050L;

    /**
     * Boxed, so null when the reply has no id.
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
