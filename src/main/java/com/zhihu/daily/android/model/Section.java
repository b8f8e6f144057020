/*
 * Describes one section parsed from JSON: a numeric id, a separate string uniq_id, a name, a
 * thumbnail URL, a description, a timestamp and its articles as SimpleNews items. All values are
 * read-only once parsed.
 */
package com.zhihu.daily.android.model;

import com.google.api.client.util.Key;
import com.zhihu.android.api.model.AbstractZhihuGenericJson;

import java.util.List;

public class Section extends AbstractZhihuGenericJson {

    private static final long serialVersionUID = -3345095251531619482L;

    @Key("id")
    private long id;

    @Key("uniq_id")
    private String uniq_id;

    @Key("name")
    private String name;

    /**
     * Filled from the key "thumbnail" as a plain string; no URL parsing happens here.
     */
    @Key("thumbnail")
    private String thumbnailUrl;

    @Key("description")
    private String description;

    @Key("timestamp")
    private int timestamp;

    /**
     * getNews returns this list itself, so any change a caller makes to it shows up in the
     * Section.
     */
    @Key("articles")
    private List<SimpleNews> news;

    public String getUniq_id() {
        return uniq_id;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public List<SimpleNews> getNews() {
        return news;
    }

    public int getTimestamp() {
        return timestamp;
    }
}
