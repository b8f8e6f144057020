/*
 * Maps a response holding two comment lists, hottest and latest.
 */
package com.zhihu.daily.android.model;

import com.google.api.client.util.Key;
import com.zhihu.android.api.model.AbstractZhihuGenericJson;

import java.util.ArrayList;
import java.util.List;

public class CommentsHotAndLatest extends AbstractZhihuGenericJson {


    @Key("hottest")
    private List<Comment> hottest;

    @Key("latest")
    private List<Comment> latest;


    /**
     * Both getters replace a missing list with an empty one stored in the field, so later calls
     * return the same list and any additions to it are kept.
     */
    public List<Comment> getLatest() {
        if (latest == null) {
            latest = new ArrayList<Comment>();
        }
        return latest;
    }

    public List<Comment> getHottest() {
        if (hottest == null) {
            hottest = new ArrayList<Comment>();
        }
        return hottest;
    }
}
