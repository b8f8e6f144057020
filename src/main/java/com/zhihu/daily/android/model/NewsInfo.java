/*
 * Holds per-article interaction state parsed from JSON: whether the user has commented, voted or
 * favorited, plus vote and comment counts. Each field is bound to its JSON key through @Key, and
 * the setters let callers change this state after parsing.
 */
package com.zhihu.daily.android.model;

import com.google.api.client.util.Key;
import com.zhihu.android.api.model.AbstractZhihuGenericJson;

/**
 * response of news info
 */
public class NewsInfo extends AbstractZhihuGenericJson {

    private static final long serialVersionUID = -5991893121183392345L;

    @Key("commented")
    private boolean commented;

    @Key("votes")
    private int votes;

    @Key("comments")
    private int comments;

    /**
     * Bound to the JSON key "favorite", while the accessors use the name favorited.
     */
    @Key("favorite")
    private boolean favorited;

    /**
     * Starts as false before any parsed value is applied.
     */
    @Key("voted")
    private boolean voted = false;

    public boolean isFavorited() {
        return favorited;
    }

    public void setFavorited(boolean pFavorited) {
        favorited = pFavorited;
    }

    public boolean isCommented() {
        return commented;
    }

    public void setCommented(boolean pCommented) {
        commented = pCommented;
    }

    public int getComments() {
        return comments;
    }

    public void setComments(int pComments) {
        comments = pComments;
    }

    public boolean isVoted() {
        return voted;
    }

    public void setVoted(boolean voted) {
        this.voted = voted;
    }

    public int getVotes() {
        return votes;
    }

    public void setVotes(int votes) {
        this.votes = votes;
    }
}
