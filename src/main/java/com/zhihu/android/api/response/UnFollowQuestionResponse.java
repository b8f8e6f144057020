/*
 * Ties the shared response base to FollowStatus, so getContentClass reports FollowStatus.class as
 * the content type.
 */
package com.zhihu.android.api.response;

import com.zhihu.android.api.model.FollowStatus;

public class UnFollowQuestionResponse extends AbstractZhihuResponse<FollowStatus> {

    private static final long serialVersionUID = -1912992504748290609L;

    @Override
    protected Class<FollowStatus> getContentClass() {
        return FollowStatus.class;
    }

}
