/*
 * Response for following a question; getContentClass makes the shared parsers produce a
 * FollowStatus.
 */
package com.zhihu.android.api.response;

import com.zhihu.android.api.model.FollowStatus;

/**
 * 问题关注响应
 */
public class FollowQuestionResponse extends AbstractZhihuResponse<FollowStatus> {
    private static final long serialVersionUID = 5325214421692293886L;

    @Override
    protected Class<FollowStatus> getContentClass() {
        return FollowStatus.class;
    }
}
