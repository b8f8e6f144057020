package com.lorrono.baozoudaily.api.bean;

import java.util.ArrayList;
import java.util.List;

/** A page of documents with the timestamp that asks for the next page. */
public class DocumentListBean extends BaseBean {
    public List<DocumentBean> top_stories = new ArrayList<DocumentBean>();
    private List<DocumentBean> data = new ArrayList<DocumentBean>();
    private long timestamp;

    public List<DocumentBean> getData() {
        return data;
    }

    public void setData(List<DocumentBean> data) {
        this.data = data;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
