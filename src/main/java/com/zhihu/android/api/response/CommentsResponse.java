/*
 * Comment response whose body the base class parses into a Comment object.
 */
package com.zhihu.android.api.response;

import com.zhihu.android.api.model.Comment;

/**
 * 留言响应
 */
public class CommentsResponse extends AbstractZhihuResponse<Comment> {
    private static final long serialVersionUID = -8933720108400929402L;

    @Override
    protected Class<Comment> getContentClass() {
        return Comment.class;
    }
}
