package com.zhihu.android.api.response;

import com.zhihu.android.api.model.User;

/**
 * The answer to GetPeopleRequest.
 */
public class GetPeopleResponse extends AbstractZhihuResponse<User> {
    private static final long serialVersionUID = -3544014770622112117L;

    @Override
    protected Class<User> getContentClass() {
        return User.class;
    }
}
