package com.lorrono.baozoudaily.api.bean;

import java.util.ArrayList;
import java.util.List;

/** A page of the user's own comments. */
public class UserCommentsListBean extends BaseBean {
    private List<UserCommentBean> data = new ArrayList<UserCommentBean>();
    private long timestamp;

    public List<UserCommentBean> getData() {
        return data;
    }

    public void setData(List<UserCommentBean> data) {
        this.data = data;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
