/*
 * Maps one marketing entry of a daily news response: its id, target url, title, type, section
 * details and icon, plus publish, recover and status strings. The field and getter names keep the
 * snake_case JSON keys.
 */
package com.zhihu.daily.android.model;

import com.google.api.client.util.Key;
import com.zhihu.android.api.model.AbstractZhihuGenericJson;

public class Marketing extends AbstractZhihuGenericJson {

    /**
     * 知乎日报API: Marketing 的定义
     */

    private static final long serialVersionUID = 1889983007852289101L;

    @Key("id")
    private String id;

    @Key("url")
    private String url;

    @Key("description")
    private String description;

    @Key("title")
    private String title;

    @Key("uniq_id")
    private String uniq_id;

    @Key("publish_time")
    private String publish_time;

    @Key("recover_time")
    private String recover_time;

    @Key("status")
    private String status;

    @Key("type")
    private String type;

    /**
     * latest_article_id and section_episode are longs and read as 0 when absent, while id is kept
     * as a string.
     */
    @Key("latest_article_id")
    private long latest_article_id;

    @Key("section_episode")
    private long section_episode;

    @Key("section_name")
    private String section_name;

    @Key("icon")
    private String icon;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUniq_id() {
        return uniq_id;
    }

    public String getUrl() {
        return url;
    }

    public long getLatest_article_id() {
        return latest_article_id;
    }

    public String getType() {
        return type;
    }

    public long getSection_episode() {
        return section_episode;
    }

    public String getSection_name() {
        return section_name;
    }

    public String getIcon() {
        return icon;
    }


}
