package com.zhihu.android.api.response;

import com.zhihu.android.api.model.Notifications;

/**
 * The answer to GetNotificationsRequest.
 */
public class GetNotificationsResponse extends AbstractZhihuResponse<Notifications> {
    private static final long serialVersionUID = -2387612592360424716L;

    @Override
    protected Class<Notifications> getContentClass() {
        return Notifications.class;
    }
}
