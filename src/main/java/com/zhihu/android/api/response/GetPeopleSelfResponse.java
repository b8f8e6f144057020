package com.zhihu.android.api.response;

import com.zhihu.android.api.model.User;

/**
 * The answer to GetPeopleSelfRequest.
 */
public class GetPeopleSelfResponse extends AbstractZhihuResponse<User> {
    private static final long serialVersionUID = -2332741108275245165L;

    @Override
    protected Class<User> getContentClass() {
        return User.class;
    }
}
