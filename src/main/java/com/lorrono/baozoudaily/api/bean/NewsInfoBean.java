package com.lorrono.baozoudaily.api.bean;

/** The reader's state on a document and its counts, with the scripts the page runs. */
public class NewsInfoBean extends BaseBean {
    public HackJs hack_js = new HackJs();
    private boolean favorited;
    private boolean voted;
    private int votes;
    private boolean commented;
    private int comments;

    public static class HackJs {
        public String ducoment_loaded = "";
        public String set_night_mode = "";
        public String set_day_mode = "";
    }

    public boolean isFavorited() {
        return favorited;
    }

    public boolean isVoted() {
        return voted;
    }

    public int getVotes() {
        return votes;
    }

    public boolean isCommented() {
        return commented;
    }

    public int getComments() {
        return comments;
    }
}
