/*
 * Carries one recommended article: its id, author, image, link, title, vote and comment counts,
 * and whether it was voted on or commented on. Most string fields start as empty strings and
 * counters start at 0, so they are not null until a setter assigns one.
 */
package com.lorrono.baozoudaily.api.bean;

public class RecommendNewsBean extends BaseBean {
	/**
	 * Starts at -1 rather than 0 until a real id is set.
	 */
	public long id = -1;
	public long author_id = 0;
	public String image = "";
	public String link = "";
	public String title = "";
	public int vote_count = 0;
	public int comment_count = 0;
	public String author_name = "";
    public boolean voted=false;
    public boolean commented=false;
    /**
     * Unlike the other strings, this field has no default, so it stays null until it is assigned.
     */
    public String thumbnail;

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setVoted(boolean voted) {
        this.voted = voted;
    }

    public void setCommented(boolean commented) {
        this.commented = commented;
    }

    public boolean isVoted() {
        return voted;
    }

    public boolean isCommented() {
        return commented;
    }

    public void setId(long id) {
		this.id = id;
	}

	public void setAuthor_id(long author_id) {
		this.author_id = author_id;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setVote_count(int vote_count) {
		this.vote_count = vote_count;
	}

	public void setComment_count(int comment_count) {
		this.comment_count = comment_count;
	}

	public void setAuthor_name(String author_name) {
		this.author_name = author_name;
	}

	public long getId() {
		return id;
	}

	public long getAuthor_id() {
		return author_id;
	}

	public String getImage() {
		return image;
	}

	public String getLink() {
		return link;
	}

	public String getTitle() {
		return title;
	}

	public int getVote_count() {
		return vote_count;
	}

	public int getComment_count() {
		return comment_count;
	}

	public String getAuthor_name() {
		return author_name;
	}

	/**
	 * Null until assigned; its three snippet strings start empty. Hackjs is a non-static inner
	 * class, so each instance is bound to an enclosing RecommendNewsBean.
	 */
	public Hackjs hack_js;
    /** JavaScript snippets injected into the article page. */
    public class Hackjs {
        public String ducoment_loaded = "";
        public String set_night_mode = "";
        public String set_day_mode = "";
    }
}
