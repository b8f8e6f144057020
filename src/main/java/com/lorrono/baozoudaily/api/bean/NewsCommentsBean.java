/*
 * Hottest and latest comments for one news item.
 */
package com.lorrono.baozoudaily.api.bean;

import java.util.ArrayList;
import java.util.List;

public class NewsCommentsBean extends BaseBean {

    private List<CommentBean> hottest;
    private List<CommentBean> latest;

    /**
     * Goes through the getters, so this works even when a list was never set, and leaves both
     * lists empty rather than null.
     */
    public void clear() {
        getLatest().clear();
        getHottest().clear();
    }

    public List<CommentBean> getLatest() {
        if (latest == null)
            latest = new ArrayList<CommentBean>();
        return latest;
    }

    public List<CommentBean> getHottest() {
        if (hottest == null)
            hottest = new ArrayList<CommentBean>();
        return hottest;
    }

}
