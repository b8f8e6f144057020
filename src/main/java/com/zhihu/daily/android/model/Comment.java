package com.zhihu.daily.android.model;

import com.google.api.client.util.Key;
import com.zhihu.android.api.model.AbstractZhihuGenericJson;

import java.util.ArrayList;
import java.util.List;

/**
 * 知乎日报API: one comment, with its replies nested under "children".
 */
public class Comment extends AbstractZhihuGenericJson {

    private static final long serialVersionUID = -2473563432856120914L;

    @Key("id")
    private long id;

    @Key("content")
    private String content;

    @Key("author")
    private String authorName;

    @Key("avatar")
    private String avatarUrl;

    @Key("time_string")
    private String timeString;

    @Key("likes")
    private int likeCount;

    @Key("dislikes")
    private int disLikeCount;

    @Key("liked")
    private boolean liked;

    @Key("disliked")
    private boolean disLiked;

    @Key("children")
    private List<Comment> children;

    public long getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getTimeString() {
        return timeString;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int pLikeCount) {
        likeCount = pLikeCount;
    }

    public int getDisLikeCount() {
        return disLikeCount;
    }

    public void setDisLikeCount(int pDisLikeCount) {
        disLikeCount = pDisLikeCount;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean pLiked) {
        liked = pLiked;
    }

    public boolean isDisLiked() {
        return disLiked;
    }

    public void setDisLiked(boolean pDisLiked) {
        disLiked = pDisLiked;
    }

    /**
     * Never null: a comment without replies gives an empty list.
     */
    public List<Comment> getChildren() {
        if (children == null) {
            children = new ArrayList<Comment>();
        }
        return children;
    }
}
