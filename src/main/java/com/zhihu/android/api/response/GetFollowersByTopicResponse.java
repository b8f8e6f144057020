package com.zhihu.android.api.response;

import com.zhihu.android.api.model.Users;

/**
 * The answer to GetFollowersByTopicRequest.
 */
public class GetFollowersByTopicResponse extends AbstractZhihuResponse<Users> {
    private static final long serialVersionUID = -4583020069601087375L;

    @Override
    protected Class<Users> getContentClass() {
        return Users.class;
    }
}
