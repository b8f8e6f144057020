/*
 * One page of comments, with a more-pages flag and a timestamp.
 */
package com.lorrono.baozoudaily.api.bean;

import java.util.ArrayList;
import java.util.List;

public class CommentsBean extends BaseBean {
    public boolean hasMore;
    public List<CommentBean> data;
    public long timestamp;

    /**
     * Replaces a null data list with an empty one on first access, so callers can iterate without
     * a null check.
     */
    public List<CommentBean> getCommentsList() {
        if (data == null) {
            data = new ArrayList<CommentBean>();
        }
        return data;
    }
}
