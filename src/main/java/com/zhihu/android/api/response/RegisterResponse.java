package com.zhihu.android.api.response;

import com.zhihu.android.api.model.User;

/**
 * The answer to RegisterRequest.
 */
public class RegisterResponse extends AbstractZhihuResponse<User> {
    private static final long serialVersionUID = -3495332575740263602L;

    @Override
    protected Class<User> getContentClass() {
        return User.class;
    }
}
