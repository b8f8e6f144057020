package com.zhihu.android.api.response;

import com.zhihu.android.api.model.UserFeeds;

/**
 * The answer to GetUserFeedsRequest.
 */
public class GetUserFeedsResponse extends AbstractZhihuResponse<UserFeeds> {
    private static final long serialVersionUID = -85548184413759683L;

    @Override
    protected Class<UserFeeds> getContentClass() {
        return UserFeeds.class;
    }
}
