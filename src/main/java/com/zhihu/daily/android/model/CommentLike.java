package com.zhihu.daily.android.model;

import com.google.api.client.util.Key;
import com.zhihu.android.api.model.AbstractZhihuGenericJson;

/**
 * Answer to a like or dislike of a comment: the count after it.
 */
public class CommentLike extends AbstractZhihuGenericJson {

    private static final long serialVersionUID = 4310215566083264731L;

    @Key("count")
    private int count;

    public int getCount() {
        return count;
    }
}
