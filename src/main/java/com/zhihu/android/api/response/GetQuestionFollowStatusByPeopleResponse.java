package com.zhihu.android.api.response;

import com.zhihu.android.api.model.FollowStatus;

/**
 * The answer to GetQuestionFollowStatusByPeopleRequest.
 */
public class GetQuestionFollowStatusByPeopleResponse extends AbstractZhihuResponse<FollowStatus> {
    private static final long serialVersionUID = 185388278230972666L;

    @Override
    protected Class<FollowStatus> getContentClass() {
        return FollowStatus.class;
    }
}
