/*
 * Response for whether a collection is followed; the body is parsed as the same FollowStatus type
 * the follow responses use.
 */
package com.zhihu.android.api.response;

import com.zhihu.android.api.model.FollowStatus;

/**
 * 获取收藏夹关注状态请求响应
 */
public class GetCollectionFollowStatusResponse extends AbstractZhihuResponse<FollowStatus> {
    private static final long serialVersionUID = 6972628843134828893L;

    @Override
    protected Class<FollowStatus> getContentClass() {
        return FollowStatus.class;
    }
}
