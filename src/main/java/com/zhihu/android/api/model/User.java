/*
 * Describes a user profile parsed from JSON, each @Key field filled from one reply key, with
 * counts defaulting to zero and flags to false when their key is absent. A User can also be built
 * from a GlobalContent whose type is "people" by createByGlobalContent, which copies each profile
 * field across one assignment at a time. The static isLegitimate check screens a user id string on
 * its own, with no instance needed. GENDER_FEMALE and GENDER_MALE are the two known values that
 * getGender can return.
 */
package com.zhihu.android.api.model;

import com.google.api.client.util.Key;

import java.util.List;

public class User extends AbstractZhihuGenericJson
{
    private static final long serialVersionUID = -1155341521628648327L;

    /**
     * Gender codes as carried in the gender key; any other value, including the field's default,
     * matches neither constant.
     */
    public static final int GENDER_FEMALE = 0;

    public static final int GENDER_MALE = 1;

    @Key("id")
    private String mId;

    @Key("name")
    private String mName;

    @Key("email")
    private String mEmail;

    /**
     * Starts at -1 so a reply without a gender key reads as neither GENDER_FEMALE (0) nor
     * GENDER_MALE (1).
     */
    @Key("gender")
    private int mGender = -1;

    /**
     * Primitive, so an absent is_active key reads false.
     */
    @Key("is_active")
    private boolean mIsActive;

    @Key("type")
    private String mType;

    @Key("description")
    private String mDescription;

    @Key("headline")
    private String mHeadline;

    /**
     * A single Topic, while profession, education and location are each a list of topics.
     */
    @Key("business")
    private Topic mBusiness;

    @Key("profession")
    private List<Topic> mProfessions;

    @Key("education")
    private List<Topic> mEducations;

    /**
     * A list of lists, so each employment item is itself a list of Topic objects rather than a
     * single Topic.
     */
    @Key("employment")
    private List<List<Topic>> mEmployments;

    /**
     * Counts here and below are primitive longs, so an absent key reads as zero rather than null,
     * unlike the object and list fields.
     */
    @Key("shared_count")
    private long mSharedCount;

    @Key("ask_about_count")
    private long mAskAboutCount;

    @Key("favorite_count")
    private long mFavoriteCount;

    @Key("voteup_count")
    private long mVoteupCount;

    @Key("favorited_count")
    private long mFavoritedCount;

    @Key("location")
    private List<Topic> mLocations;

    @Key("follower_count")
    private long mFollowerCount;

    @Key("draft_count")
    private long mDraftCount;

    @Key("following_collection_count")
    private long mFollowingCollectionCount;

    @Key("following_topic_count")
    private long mFollowingTopicCount;

    // 关联微薄账号　
    @Key("sina_weibo_url")
    private String mSinaWeiboUrl;

    @Key("sina_weibo_name")
    private String mSinaWeiboName;

    @Key("qq_weibo_url")
    private String mQQWeiboUrl;

    @Key("qq_weibo_name")
    private String mQQWeiboName;

    @Key("answer_count")
    private long mAnswerCount;

    @Key("question_count")
    private long mQuestionCount;

    @Key("url")
    private String mUrl;

    @Key("avatar_url")
    private String mAvatarUrl;

    @Key("following_question_count")
    private long mFollowingQuestionCount;

    @Key("thanked_count")
    private long mThankedCount;

    @Key("following_count")
    private long mFollowingCount;

    @Key("is_following")
    private boolean mFollowing;

    public String getId()
    {
        return mId;
    }

    public String getName()
    {
        return mName;
    }

    public String getEmail()
    {
        return mEmail;
    }

    public int getGender()
    {
        return mGender;
    }

    public boolean isActive()
    {
        return mIsActive;
    }

    public String getType()
    {
        return mType;
    }

    public String getDescription()
    {
        return mDescription;
    }

    public String getHeadline()
    {
        return mHeadline;
    }

    public Topic getBusiness()
    {
        return mBusiness;
    }

    public List<Topic> getProfession()
    {
        return mProfessions;
    }

    public List<Topic> getEducation()
    {
        return mEducations;
    }

    public List<List<Topic>> getEmployment()
    {
        return mEmployments;
    }

    public long getSharedCount()
    {
        return mSharedCount;
    }

    public long getAskAboutCount()
    {
        return mAskAboutCount;
    }

    public long getFavoriteCount()
    {
        return mFavoriteCount;
    }

    public long getVoteupCount()
    {
        return mVoteupCount;
    }

    public long getFavoritedCount()
    {
        return mFavoritedCount;
    }

    public List<Topic> getLocation()
    {
        return mLocations;
    }

    public long getFollowerCount()
    {
        return mFollowerCount;
    }

    public long getDraftCount()
    {
        return mDraftCount;
    }

    public long getFollowingCollectionCount()
    {
        return mFollowingCollectionCount;
    }

    public long getFollowingTopicCount()
    {
        return mFollowingTopicCount;
    }

    public String getSinaWeiboUrl()
    {
        return mSinaWeiboUrl;
    }

    public String getSinaWeiboName()
    {
        return mSinaWeiboName;
    }

    public String getQQWeiboUrl()
    {
        return mQQWeiboUrl;
    }

    public String getQQWeiboName()
    {
        return mQQWeiboName;
    }

    public long getAnswerCount()
    {
        return mAnswerCount;
    }

    public long getQuestionCount()
    {
        return mQuestionCount;
    }

    public String getUrl()
    {
        return mUrl;
    }

    public String getAvatarUrl()
    {
        return mAvatarUrl;
    }

    public long getFollowingQuestionCount()
    {
        return mFollowingQuestionCount;
    }

    public long getThankedCount()
    {
        return mThankedCount;
    }

    public long getFollowingCount()
    {
        return mFollowingCount;
    }

    public boolean isFollowing()
    {
        return mFollowing;
    }

    /**
     * Rejects only ids that parse as a 32-bit int of zero or below: "42" gives true, while "0" and
     * "-7" give false. Anything parseInt refuses returns true through the catch, including "abc",
     * a null id and "3000000000", which overflows int.
     */
    public static boolean isLegitimate(String pUserId)
    {
        try
        {
            int userId = Integer.parseInt(pUserId);
            return userId > 0; // Legitimate user id
        } catch (NumberFormatException e)
        {
            // Non-numeric ids are not rejected
            return true;
        }
    }

    /**
     * Returns null unless the content's type equals the literal "people", so callers must
     * null-check the result; a content with a null type throws NullPointerException from equals.
     */
    public static User createByGlobalContent(GlobalContent pGlobalContent)
    {
        User user = null;
        // The type text is written out here instead of being taken from ContentType, as Topic
        // does.
        if (pGlobalContent.getType().equals("people"))
        {
            user = new User();
            // Reuses the source's JSON factory for the new User.
            user.setFactory(pGlobalContent.getFactory());
            // Throws ClassCastException here if the content id is not a String.
            user.mId = (String) pGlobalContent.getId();
            user.mName = pGlobalContent.getName();
            user.mEmail = pGlobalContent.getEmail();
            user.mGender = pGlobalContent.getGender();
            user.mIsActive = pGlobalContent.isActive();
            user.mType = pGlobalContent.getType();
            user.mDescription = pGlobalContent.getDescription();
            user.mHeadline = pGlobalContent.getHeadline();
            user.mBusiness = pGlobalContent.getBusiness();
            user.mProfessions = pGlobalContent.getProfession();
            user.mEducations = pGlobalContent.getEducation();
            user.mEmployments = pGlobalContent.getEmployment();
            user.mSharedCount = pGlobalContent.getSharedCount();
            user.mAskAboutCount = pGlobalContent.getAskAboutCount();
            user.mFavoriteCount = pGlobalContent.getFavoriteCount();
            user.mVoteupCount = pGlobalContent.getVoteupCount();
            user.mFavoritedCount = pGlobalContent.getFavoritedCount();
            user.mLocations = pGlobalContent.getLocation();
            user.mFollowerCount = pGlobalContent.getFollowerCount();
            user.mDraftCount = pGlobalContent.getDraftCount();
            user.mFollowingCollectionCount = pGlobalContent.getFollowingCollectionCount();
            user.mFollowingTopicCount = pGlobalContent.getFollowingTopicCount();
            user.mSinaWeiboUrl = pGlobalContent.getSinaWeiboUrl();
            user.mSinaWeiboName = pGlobalContent.getSinaWeiboName();
            user.mQQWeiboUrl = pGlobalContent.getQQWeiboUrl();
            user.mQQWeiboName = pGlobalContent.getQQWeiboName();
            user.mAnswerCount = pGlobalContent.getAnswerCount();
            // Filled from getQuestionsCount, the same getter that Topic.createByGlobalContent
            // reads for its questions count.
            user.mQuestionCount = pGlobalContent.getQuestionsCount();
            user.mUrl = pGlobalContent.getUrl();
            user.mAvatarUrl = pGlobalContent.getAvatarUrl();
            user.mFollowingQuestionCount = pGlobalContent.getFollowingQuestionCount();
            user.mThankedCount = pGlobalContent.getThankedCount();
            user.mFollowingCount = pGlobalContent.getFollowingCount();
            // This is the last copy, so any field added to User needs a matching line in this
            // method, or converted users will keep that field's default.
            user.mFollowing = pGlobalContent.isFollowing();
        }

        return user;
    }
}
