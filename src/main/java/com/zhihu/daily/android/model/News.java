/*
 * Maps one news item as it appears in several responses. List entries carry the title, images and
 * section; the full story adds body HTML, script and style URLs, share data, vote and comment
 * counts, and the favorite, voted and commented flags. Fields without Key annotations are never
 * filled by the JSON parser and hold client state: show type, the owning DailyNews, the show-date
 * flag, and the HTML and image lists. Equality is by id, and isRead checks a local ReadNews table.
 */
package com.zhihu.daily.android.model;

import com.activeandroid.query.Select;
import com.google.api.client.util.Key;
import com.zhihu.android.api.model.AbstractZhihuGenericJson;

import java.util.List;

/**
 * 知乎日报API: News 的定义
 */
public class News extends AbstractZhihuGenericJson {

    /**
     * Row types for list display: a new News is NORMAL (4), and RELATE is 5.
     */
    public static final int SHOW_TYPE_NORMAL = 4;
    public static final int SHOW_TYPE_RELATE = SHOW_TYPE_NORMAL + 1;
    private static final long serialVersionUID = -8114009959744501956L;
    @Key("id")
    private long id;
    @Key("ga_prefix")
    private String gaPrefix;
    @Key("share_url")
    private String shareUrl;
    @Key("share_image")
    private String shareImageUrl;
    @Key("title")
    private String title;
    @Key("guide")
    private String guide;
    @Key("guide_image")
    private String guide_image;
    @Key("tag")
    private String tag; //专栏的tag
    @Key("hit_count_string")
    private String hit_count_string; //专栏的阅读数string
    @Key("section_description")
    private String section_description; //专栏的description
    @Key("image")
    private String imageUrl;
    @Key("image_source")
    private String imageSource;
    @Key("url")
    private String url;
    @Key("video_file_url")
    private String video_file_url;
    @Key("thumbnail")
    private String thumbnailUrl;
    @Key("section_name")
    private String section_name;
    /**
     * Numeric keys such as section_id, vote_count and comments read as 0 when the response omits
     * them.
     */
    @Key("section_id")
    private int section_id;
    @Key("vote_count")
    private int vote_count;
    @Key("author_name")
    private String author_name;
    /**
     * Not annotated, so parsing leaves it at SHOW_TYPE_NORMAL; only setShowType changes it.
     */
    private int show_type = SHOW_TYPE_NORMAL;
    @Key("body")
    private String body;
    @Key("js")
    private List<String> jsList;
    @Key("css")
    private List<String> cssList;
    /**
     * Not parsed from JSON; it is only set through setDailyNews.
     */
    private DailyNews dailyNews;
    private boolean ifShowDate;
    @Key("author_avatar")
    private String author_avatar;
    @Key("favorite")
    private boolean favorite;
    @Key("voted")
    private boolean voted;
    @Key("commented")
    private boolean commented;
    @Key("comments")
    private int comments;
    @Key("author_summary")
    private String author_summary;
    /**
     * htmlContent and imgUrlList are public, unannotated and not parsed, so they stay null until
     * code assigns them directly.
     */
    public String htmlContent;
    public List<ZHImage> imgUrlList;

    public News() {

    }

    /**
     * Builds a News with only the id (and in the next constructor the url) set, leaving everything
     * else null, 0 or false. That is enough for equals, which compares ids alone.
     */
    public News(long newsId) {
        id = newsId;
    }

    public News(long newsId, String url) {
        id = newsId;
        this.url = url;
    }

    /**
     * @return the show_type
     */
    public int getShowType() {
        return show_type;
    }

    /**
     * @param show_type the show_type to set
     */
    public void setShowType(int show_type) {
        this.show_type = show_type;
    }

    /**
     * @param ifShowDate the ifShowDate to set
     */
    public void setIfShowDate(boolean ifShowDate) {
        this.ifShowDate = ifShowDate;
    }

    /**
     * @return the ifShowDate
     */
    public boolean getIfShowDate() {
        return ifShowDate;
    }

    public String getSection_description() {
        return section_description;
    }

    public String getGuide() {
        return guide;
    }

    public String getGuide_image() {
        return guide_image;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getHit_count_string() {
        return hit_count_string;
    }

    public void setHit_count_string(String hit_count_string) {
        this.hit_count_string = hit_count_string;
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getShareImageUrl() {
        return shareImageUrl;
    }

    public String getGaPrefix() {
        return gaPrefix;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getImageSource() {
        return imageSource;
    }

    public String getUrl() {
        return url;
    }

    public String getVideoFileUrl() {
        return video_file_url;
    }

    /**
     * getSectionName and getSection_name return the same field, as do the camelCase and snake_case
     * pairs for section id, vote count and author name.
     */
    public String getSectionName() {
        return section_name;
    }

    public int getSectionId() {
        return this.section_id;
    }

    public int getVoteCount() {
        return this.vote_count;
    }

    public String getAuthorName() {
        return author_name;
    }

    public String getBody() {
        return body;
    }

    public List<String> getJsList() {
        return jsList;
    }

    public List<String> getCssList() {
        return cssList;
    }

    /**
     * Uses gaPrefix as the first part of the label when present, otherwise the id. With title
     * "Story", id 42 and no gaPrefix it gives "42 - Story"; with gaPrefix "p" it gives "p -
     * Story". An empty gaPrefix counts as missing.
     */
    public String getAnalyticsLabel() {
        String analyticsLabel = "";
        if (gaPrefix == null || gaPrefix.length() == 0) {
            analyticsLabel = id + " - " + title;
        } else {
            analyticsLabel = gaPrefix + " - " + title;
        }
        return analyticsLabel;
    }

    public boolean isRead() {
        // Runs an ActiveAndroid query on every call, matching ReadNews rows by news_id. It returns
        // true only when such a row exists, so an item counts as read once a ReadNews row with its
        // id has been saved.
        ReadNews readNews = new Select().from(ReadNews.class).where("news_id = ?", id).executeSingle();
        return readNews != null;
    }

    public DailyNews getDailyNews() {
        return dailyNews;
    }

    public void setDailyNews(DailyNews dailyNews) {
        this.dailyNews = dailyNews;
    }

    /**
     * Compares ids only, so two parsed copies of the same story are equal even if their bodies or
     * counts differ. Any argument that is not a News, including null, is unequal.
     */
    @Override
    public boolean equals(Object pObject) {
        boolean isEqual = false;

        if (pObject instanceof News) {
            News otherObject = (News) pObject;
            isEqual = this.getId() == otherObject.getId();
        }

        return isEqual;
    }

    public String getSection_name() {
        return section_name;
    }

    public void setSection_name(String section_name) {
        this.section_name = section_name;
    }

    public int getSection_id() {
        return section_id;
    }

    public void setSection_id(int section_id) {
        this.section_id = section_id;
    }

    public int getVote_count() {
        return vote_count;
    }

    public void setVote_count(int vote_count) {
        this.vote_count = vote_count;
    }

    public String getAuthor_name() {
        return author_name;
    }

    public void setAuthor_name(String author_name) {
        this.author_name = author_name;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImageSource(String imageSource) {
        this.imageSource = imageSource;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setShareImageUrl(String shareImageUrl) {
        this.shareImageUrl = shareImageUrl;
    }

    public void setGaPrefix(String gaPrefix) {
        this.gaPrefix = gaPrefix;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setJsList(List<String> jsList) {
        this.jsList = jsList;
    }

    public void setCssList(List<String> cssList) {
        this.cssList = cssList;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAuthor_avatar() {
        return author_avatar;
    }

    public void setAuthor_avatar(String author_avatar) {
        this.author_avatar = author_avatar;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public boolean isVoted() {
        return voted;
    }

    public void setVoted(boolean voted) {
        this.voted = voted;
    }

    public boolean isCommented() {
        return commented;
    }

    public void setCommented(boolean commented) {
        this.commented = commented;
    }

    /**
     * Count read from the comments key; commented is a separate boolean read from its own key.
     */
    public int getComments() {
        return comments;
    }

    public void setComments(int comments) {
        this.comments = comments;
    }

    public String getAuthorSummary() {
        return author_summary;
    }

    /**
     * Writes the field read from the author_summary key, which getAuthorSummary returns.
     */
    public void setAuthorSummary(String authorSummary) {
        this.author_summary = authorSummary;
    }
}
