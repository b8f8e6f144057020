/*
 * Maps one day's news response: the date strings, a today flag, marketing entries, top stories and
 * the regular article list. Two instances count as equal when their date strings match, whatever
 * their lists hold.
 */
package com.zhihu.daily.android.model;

import com.google.api.client.util.Key;
import com.zhihu.android.api.model.AbstractZhihuGenericJson;

import java.util.List;

/**
 * 知乎日报API: DailyNews 的定义
 *
 */
public class DailyNews extends AbstractZhihuGenericJson {

    private static final long serialVersionUID = 7481850701000521564L;

    @Key("date")
    private String date;

    @Key("display_date")
    private String displayDate;

    @Key("is_today")
    private boolean isToday;

    @Key("marketings")
    private List<Marketing> marketingList;

    @Key("top_stories")
    private List<News> topStoryList;

    @Key("articles")
    private List<News> newsList;

    public List<Marketing> getMarketingList() {
        return marketingList;
    }

    public String getDate() {
        return date;
    }

    public boolean isToday() {
        return isToday;
    }

    public List<News> getNewsList() {
        return newsList;
    }

    public List<News> getTopStoryList() {
        return topStoryList;
    }

    public String getDisplayDate() {
        return displayDate;
    }

    @Override
    public boolean equals(Object pObject) {
        boolean equals = false;
        // Only the date string is compared, so a reloaded copy of the same day with different
        // stories equals the old one. Any argument that is not a DailyNews, including null, gives
        // false.
        if (pObject instanceof DailyNews) {
            DailyNews otherObject = (DailyNews) pObject;
            equals = this.getDate().equals(otherObject.getDate());
        }
        return equals;
    }

}
