/*
 * Response for following a collection; its body is parsed as a FollowStatus, the same type the
 * other follow responses use.
 */
package com.zhihu.android.api.response;

import com.zhihu.android.api.model.FollowStatus;

/**
 * 收藏夹关注响应
 */
public class FollowCollectionResponse extends AbstractZhihuResponse<FollowStatus> {
    private static final long serialVersionUID = -1140797518590937595L;

    @Override
    protected Class<FollowStatus> getContentClass() {
        return FollowStatus.class;
    }
}
