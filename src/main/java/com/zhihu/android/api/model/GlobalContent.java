package com.zhihu.android.api.model;

import com.google.api.client.util.Key;

import java.util.List;

/**
 * An item of any content type (people, topic, ...), named by "type", with the keys of Topic and
 * User; Topic and User are built from it.
 */
public class GlobalContent extends AbstractZhihuGenericJson {

    private static final long serialVersionUID = 6046873413380270466L;

    @Key("id")
    private Object mId;

    @Key("type")
    private String mType;

    @Key("name")
    private String mName;

    @Key("excerpt")
    private String mExcerpt;

    @Key("introduction")
    private String mIntroduction;

    @Key("avatar_url")
    private String mAvatarUrl;

    @Key("url")
    private String mUrl;

    @Key("email")
    private String mEmail;

    @Key("description")
    private String mDescription;

    @Key("headline")
    private String mHeadline;

    @Key("sina_weibo_url")
    private String mSinaWeiboUrl;

    @Key("sina_weibo_name")
    private String mSinaWeiboName;

    @Key("qq_weibo_url")
    private String mQQWeiboUrl;

    @Key("qq_weibo_name")
    private String mQQWeiboName;

    @Key("gender")
    private int mGender = -1;

    @Key("is_active")
    private boolean mActive;

    @Key("is_following")
    private boolean mFollowing;

    @Key("business")
    private Topic mBusiness;

    @Key("profession")
    private List<Topic> mProfession;

    @Key("education")
    private List<Topic> mEducation;

    @Key("location")
    private List<Topic> mLocation;

    @Key("employment")
    private List<List<Topic>> mEmployment;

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

    @Key("follower_count")
    private long mFollowerCount;

    @Key("draft_count")
    private long mDraftCount;

    @Key("following_collection_count")
    private long mFollowingCollectionCount;

    @Key("following_topic_count")
    private long mFollowingTopicCount;

    @Key("answer_count")
    private long mAnswerCount;

    @Key("following_question_count")
    private long mFollowingQuestionCount;

    @Key("thanked_count")
    private long mThankedCount;

    @Key("following_count")
    private long mFollowingCount;

    public Object getId() {
        return mId;
    }

    public String getType() {
        return mType;
    }

    public String getName() {
        return mName;
    }

    public String getExcerpt() {
        return mExcerpt;
    }

    public String getIntroduction() {
        return mIntroduction;
    }

    public String getAvatarUrl() {
        return mAvatarUrl;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getEmail() {
        return mEmail;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getHeadline() {
        return mHeadline;
    }

    public String getSinaWeiboUrl() {
        return mSinaWeiboUrl;
    }

    public String getSinaWeiboName() {
        return mSinaWeiboName;
    }

    public String getQQWeiboUrl() {
        return mQQWeiboUrl;
    }

    public String getQQWeiboName() {
        return mQQWeiboName;
    }

    public int getGender() {
        return mGender;
    }

    public boolean isActive() {
        return mActive;
    }

    public boolean isFollowing() {
        return mFollowing;
    }

    public Topic getBusiness() {
        return mBusiness;
    }

    public List<Topic> getProfession() {
        return mProfession;
    }

    public List<Topic> getEducation() {
        return mEducation;
    }

    public List<Topic> getLocation() {
        return mLocation;
    }

    public List<List<Topic>> getEmployment() {
        return mEmployment;
    }

    public long getBestAnswersCount() {
        return mBestAnswersCount;
    }

    public long getFollowersCount() {
        return mFollowersCount;
    }

    public long getRelatedCount() {
        return mRelatedCount;
    }

    public long getQuestionsCount() {
        return mQuestionsCount;
    }

    public long getUnansweredCount() {
        return mUnansweredCount;
    }

    public long getFatherCount() {
        return mFatherCount;
    }

    public long getBestAnswerersCount() {
        return mBestAnswerersCount;
    }

    public long getSharedCount() {
        return mSharedCount;
    }

    public long getAskAboutCount() {
        return mAskAboutCount;
    }

    public long getFavoriteCount() {
        return mFavoriteCount;
    }

    public long getVoteupCount() {
        return mVoteupCount;
    }

    public long getFavoritedCount() {
        return mFavoritedCount;
    }

    public long getFollowerCount() {
        return mFollowerCount;
    }

    public long getDraftCount() {
        return mDraftCount;
    }

    public long getFollowingCollectionCount() {
        return mFollowingCollectionCount;
    }

    public long getFollowingTopicCount() {
        return mFollowingTopicCount;
    }

    public long getAnswerCount() {
        return mAnswerCount;
    }

    public long getFollowingQuestionCount() {
        return mFollowingQuestionCount;
    }

    public long getThankedCount() {
        return mThankedCount;
    }

    public long getFollowingCount() {
        return mFollowingCount;
    }
}
