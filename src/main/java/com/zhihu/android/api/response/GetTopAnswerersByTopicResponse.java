package com.zhihu.android.api.response;

import com.zhihu.android.api.model.Users;

/**
 * The answer to GetTopAnswerersByTopicRequest.
 */
public class GetTopAnswerersByTopicResponse extends AbstractZhihuResponse<Users> {
    private static final long serialVersionUID = -2766885785150844205L;

    @Override
    protected Class<Users> getContentClass() {
        return Users.class;
    }
}
