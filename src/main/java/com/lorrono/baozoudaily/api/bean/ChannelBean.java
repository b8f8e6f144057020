package com.lorrono.baozoudaily.api.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A channel: as an item (id, name, thumbnail) in lists and on a document, and as a page of its
 * documents (data, timestamp for the next page).
 */
public class ChannelBean extends BaseBean {
    public transient boolean hideDivider;
    public List<DocumentBean> data = new ArrayList<DocumentBean>();

    private long id;
    private String name = "";
    private String thumbnail = "";
    private long timestamp;
    private int show_type = 6;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getShowType() {
        return show_type;
    }

    public void setShowType(int show_type) {
        this.show_type = show_type;
    }
}
