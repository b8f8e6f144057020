package com.zhihu.daily.android.model;

import com.google.api.client.util.Key;
import com.zhihu.android.api.model.AbstractZhihuGenericJson;

import java.util.ArrayList;

/**
 * Articles related to one article.
 */
public class RelateArticle extends AbstractZhihuGenericJson {

    private static final long serialVersionUID = 5517093160453468925L;

    @Key("data")
    private ArrayList<News> data;

    public ArrayList<News> getData() {
        return data;
    }

    public void setData(ArrayList<News> pData) {
        data = pData;
    }
}
