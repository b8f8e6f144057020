package com.zhihu.daily.android.model;

import com.activeandroid.query.Select;
import com.google.api.client.util.Key;
import com.zhihu.android.api.model.AbstractZhihuGenericJson;

/**
 * 知乎日报API: a short article row of the ranking, favourite and section lists.
 */
public class SimpleNews extends AbstractZhihuGenericJson {

    private static final long serialVersionUID = 3196046353402712617L;

    @Key("id")
    private long id;

    @Key("title")
    private String title;

    @Key("section_name")
    private String section_name;

    @Key("hit_count_string")
    private String hit_count_string;

    @Key("thumbnail")
    private String thumbnailUrl;

    @Key("tag")
    private String tag;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSection_name() {
        return section_name;
    }

    public String getHit_count_string() {
        return hit_count_string;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getTag() {
        return tag;
    }

    /**
     * Read once NewsFragment has saved a ReadNews for this id, as News.isRead.
     */
    public boolean isRead() {
        ReadNews readNews = new Select().from(ReadNews.class).where("news_id = ?", id).executeSingle();
        return readNews != null;
    }
}
