/*
 * Response listing a question's comments, whose JSON body is read into a Comments object.
 */
package com.zhihu.android.api.response;

import com.zhihu.android.api.model.Comments;

/**
 * 获取问题留言列表响应
 */
public class GetCommentsByQuestionResponse extends AbstractZhihuResponse<Comments> {
    private static final long serialVersionUID = -4724611811463968284L;

    @Override
    protected Class<Comments> getContentClass() {
        return Comments.class;
    }
}
