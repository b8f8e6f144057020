/*
 * Describes a topic parsed from JSON, each @Key field bound to one reply key, with the count
 * fields left at zero when their key is absent. Besides parsing, a Topic can be built from a
 * GlobalContent by createByGlobalContent, which copies the matching fields one by one only when
 * that content's type names a topic. isTopic then tells apart instances that carry a url from
 * those that do not.
 */
package com.zhihu.android.api.model;

import android.text.TextUtils;

import com.google.api.client.util.Key;
import com.zhihu.android.api.util.ContentType;

public class Topic extends AbstractZhihuGenericJson
{
    private static final long serialVersionUID = 916187037572476929L;

    @Key("id")
    private String mId;

    @Key("name")
    private String mName;

    @Key("type")
    private String mType;

    @Key("excerpt")
    private String mExcerpt;

    @Key("introduction")
    private String mIntroduction;

    @Key("avatar_url")
    private String mAvatarUrl;

    @Key("best_answers_count")
    private long mBestAnswersCount;

    @Key("followers_count")
    private long mFollowersCount;

    @Key("related_count")
    private long mRelatedCount;

    @Key("questions_count")
    private long mQuestionsCount;

    @Key("unanswered_count")
    private long mUnansweredCount;

    @Key("father_count")
    private long mFatherCount;

    @Key("best_answerers_count")
    private long mBestAnswerersCount;

    @Key("url")
    private String mUrl;

    public String getId()
    {
        return mId;
    }

    public String getName()
    {
        return mName;
    }

    public String getType()
    {
        return mType;
    }

    public String getExcerpt()
    {
        return mExcerpt;
    }

    public String getIntroduction()
    {
        return mIntroduction;
    }

    public String getAvatarUrl()
    {
        return mAvatarUrl;
    }

    public String getUrl()
    {
        return mUrl;
    }

    public long getBestAnswersCount()
    {
        return mBestAnswersCount;
    }

    public long getFollowersCount()
    {
        return mFollowersCount;
    }

    public long getRelatedCount()
    {
        return mRelatedCount;
    }

    public long getQuestionsCount()
    {
        return mQuestionsCount;
    }

    public long getUnansweredCount()
    {
        return mUnansweredCount;
    }

    public long getFatherCount()
    {
        return mFatherCount;
    }

    public long getBestAnswerersCount()
    {
        return mBestAnswerersCount;
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so a topic with url "" or with no url
     * key returns false.
     */
    public boolean isTopic()
    {
        return !TextUtils.isEmpty(mUrl);
    }

    /**
     * Returns null rather than throwing when the content is of another type, so callers must check
     * the result; a content whose type is null still throws NullPointerException from equals.
     */
    public static Topic createByGlobalContent(GlobalContent pGlobalContent)
    {
        Topic topic = null;
        // Compares against the enum constant's toString, so the content's type text must match it
        // exactly, case included.
        if (pGlobalContent.getType().equals(ContentType.TOPIC.toString()))
        {
            topic = new Topic();
            // Carries the source's JSON factory over, so the new Topic uses the same factory as
            // the content it came from.
            topic.setFactory(pGlobalContent.getFactory());
            // The cast throws ClassCastException if the content's id is not held as a String.
            topic.mId = (String) pGlobalContent.getId();
            topic.mName = pGlobalContent.getName();
            topic.mType = pGlobalContent.getType();
            topic.mExcerpt = pGlobalContent.getExcerpt();
            topic.mIntroduction = pGlobalContent.getIntroduction();
            topic.mAvatarUrl = pGlobalContent.getAvatarUrl();
            topic.mUrl = pGlobalContent.getUrl();
            topic.mBestAnswersCount = pGlobalContent.getBestAnswersCount();
            topic.mFollowersCount = pGlobalContent.getFollowersCount();
            topic.mRelatedCount = pGlobalContent.getRelatedCount();
            topic.mQuestionsCount = pGlobalContent.getQuestionsCount();
            topic.mUnansweredCount = pGlobalContent.getUnansweredCount();
            topic.mFatherCount = pGlobalContent.getFatherCount();
            topic.mBestAnswerersCount = pGlobalContent.getBestAnswerersCount();
        }

        return topic;
    }
}
