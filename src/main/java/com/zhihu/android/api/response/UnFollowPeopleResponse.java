/*
 * Ties the shared response base to FollowStatus, so getContentClass reports FollowStatus.class as
 * the content type.
 */
package com.zhihu.android.api.response;

import com.zhihu.android.api.model.FollowStatus;

public class UnFollowPeopleResponse extends AbstractZhihuResponse<FollowStatus> {

    private static final long serialVersionUID = -3380251538973073656L;

    @Override
    protected Class<FollowStatus> getContentClass() {
        return FollowStatus.class;
    }

}
