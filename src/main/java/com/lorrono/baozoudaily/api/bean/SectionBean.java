package com.lorrono.baozoudaily.api.bean;

import java.util.ArrayList;
import java.util.List;

/** A section: as an item of the section list, and as a page of its articles. */
public class SectionBean extends BaseBean {
    public List<DocumentBean> articles = new ArrayList<DocumentBean>();
    private long id;
    private String name = "";
    private String thumbnail = "";
    private String description = "";
    private long timestamp;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getDescription() {
        return description;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
