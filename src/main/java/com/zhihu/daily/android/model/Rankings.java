/*
 * Parses the JSON array under "recent" into a list of SimpleNews items, which getData returns
 * directly.
 */
package com.zhihu.daily.android.model;

import com.google.api.client.util.Key;
import com.zhihu.android.api.model.AbstractZhihuGenericJson;

import java.util.List;

public class Rankings extends AbstractZhihuGenericJson {

    private static final long serialVersionUID = 9210036282986786146L;

    @Key("recent")
    private List<SimpleNews> data;

    public List<SimpleNews> getData() {
        return data;
    }
}
