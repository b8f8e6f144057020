package com.zhihu.android.api.response;

import com.zhihu.android.api.model.User;

/**
 * The answer to GetSelfRequest.
 */
public class GetSelfResponse extends AbstractZhihuResponse<User> {
    private static final long serialVersionUID = -926171038086053376L;

    @Override
    protected Class<User> getContentClass() {
        return User.class;
    }
}
