package com.zhihu.android.api.response;

import com.zhihu.android.api.model.UserFeeds;

/**
 * The answer to GetFeedsRequest.
 */
public class GetFeedsResponse extends AbstractZhihuResponse<UserFeeds> {
    private static final long serialVersionUID = -1264103602456506338L;

    @Override
    protected Class<UserFeeds> getContentClass() {
        return UserFeeds.class;
    }
}
