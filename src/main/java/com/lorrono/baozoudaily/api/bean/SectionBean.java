package com.lorrono.baozoudaily.api.bean;

import java.util.ArrayList;
import java.util.List;

/** A page of a section's articles with the timestamp that asks for the next page. */
public class SectionBean extends BaseBean {
    public List<DocumentBean> articles = new ArrayList<DocumentBean>();
    private long id;
    private long timestamp;
    private String name = "";
    private String description = "";

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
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
