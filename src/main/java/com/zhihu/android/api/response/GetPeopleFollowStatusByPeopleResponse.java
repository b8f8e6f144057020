package com.zhihu.android.api.response;

import com.zhihu.android.api.model.FollowStatus;

/**
 * The answer to GetPeopleFollowStatusByPeopleRequest.
 */
public class GetPeopleFollowStatusByPeopleResponse extends AbstractZhihuResponse<FollowStatus> {
    private static final long serialVersionUID = -920385079942763161L;

    @Override
    protected Class<FollowStatus> getContentClass() {
        return FollowStatus.class;
    }
}
