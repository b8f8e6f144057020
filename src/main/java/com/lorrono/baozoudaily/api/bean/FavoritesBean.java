package com.lorrono.baozoudaily.api.bean;

import java.util.ArrayList;
import java.util.List;

/** A page of the user's favourites with the timestamp that asks for the next page. */
public class FavoritesBean extends BaseBean {
    public List<DocumentBean> data = new ArrayList<DocumentBean>();
    private long timestamp;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
