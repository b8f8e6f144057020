package com.zhihu.android.api.response;

import com.zhihu.android.api.model.Users;

/**
 * The answer to GetPeoplesByNotificationRequest.
 */
public class GetPeoplesByNotificationResponse extends AbstractZhihuResponse<Users> {
    private static final long serialVersionUID = -2114267320933271375L;

    @Override
    protected Class<Users> getContentClass() {
        return Users.class;
    }
}
