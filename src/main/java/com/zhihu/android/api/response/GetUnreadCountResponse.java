package com.zhihu.android.api.response;

import com.zhihu.android.api.model.UnreadCount;

/**
 * The answer to GetUnreadCountRequest.
 */
public class GetUnreadCountResponse extends AbstractZhihuResponse<UnreadCount> {
    private static final long serialVersionUID = 470020832799661119L;

    @Override
    protected Class<UnreadCount> getContentClass() {
        return UnreadCount.class;
    }
}
