/*
 * Response for an answer's comment status; the base class parses the JSON body into a
 * CommentStatus object.
 */
package com.zhihu.android.api.response;

import com.zhihu.android.api.model.CommentStatus;

/**
 * 获取答案留言状态响应
 */
public class GetCommentStatusByAnswerResponse extends AbstractZhihuResponse<CommentStatus> {
    private static final long serialVersionUID = 5931998971256008316L;

    @Override
    protected Class<CommentStatus> getContentClass() {
        return CommentStatus.class;
    }
}
