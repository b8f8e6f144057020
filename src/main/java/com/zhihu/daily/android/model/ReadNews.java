package com.zhihu.daily.android.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * An article the user has opened, kept in the local database (table ReadNews, column news_id).
 */
@Table(name = "ReadNews")
public class ReadNews extends Model {

    @Column(name = "news_id")
    public long newsId;

    public ReadNews() {
        super();
    }

    public ReadNews(long pNewsId) {
        super();
        newsId = pNewsId;
    }
}
