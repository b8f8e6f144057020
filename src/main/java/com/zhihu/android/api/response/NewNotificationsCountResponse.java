package com.zhihu.android.api.response;

import com.zhihu.android.api.model.NotificationsCount;

/**
 * The answer to GetNewNotificationsCountRequest and MakeNotificationsOldRequest.
 */
public class NewNotificationsCountResponse extends AbstractZhihuResponse<NotificationsCount> {
    private static final long serialVersionUID = 3345831471296054132L;

    @Override
    protected Class<NotificationsCount> getContentClass() {
        return NotificationsCount.class;
    }
}
