/*
 * Response listing an answer's comments, parsed by the base class as a Comments object.
 */
package com.zhihu.android.api.response;

import com.zhihu.android.api.model.Comments;

/**
 * 获取答案留言列表响应
 */
public class GetCommentsByAnswerResponse extends AbstractZhihuResponse<Comments> {
    private static final long serialVersionUID = 7691997377094786552L;

    @Override
    protected Class<Comments> getContentClass() {
        return Comments.class;
    }
}
