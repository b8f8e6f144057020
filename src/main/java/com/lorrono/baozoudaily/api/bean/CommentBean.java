package com.lorrono.baozoudaily.api.bean;

import java.io.Serializable;

/** One comment on a document; parent_name is set when it answers another comment. */
public class CommentBean extends BaseBean implements Serializable {
    private static final long serialVersionUID = 1L;
    public transient boolean hideDivider;

    private long id;
    private String author_name = "";
    private String avatar_url = "";
    private String content = "";
    private String parent_name;
    private String time_string = "";
    private int like_count;
    private boolean liked;
    private int show_type = 1;

    public long getId() {
        return id;
    }

    public String getAuthorName() {
        return author_name;
    }

    public String getAvatarUrl() {
        return avatar_url;
    }

    public String getContent() {
        return content;
    }

    public String getParentName() {
        return parent_name;
    }

    public String getTimeString() {
        return time_string;
    }

    public int getLikeCount() {
        return like_count;
    }

    public void setLikeCount(int like_count) {
        this.like_count = like_count;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public int getShowType() {
        return show_type;
    }

    public void setShowType(int show_type) {
        this.show_type = show_type;
    }
}
