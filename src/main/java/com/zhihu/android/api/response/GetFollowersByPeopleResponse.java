package com.zhihu.android.api.response;

import com.zhihu.android.api.model.Users;

/**
 * The answer to GetFollowersByPeopleRequest.
 */
public class GetFollowersByPeopleResponse extends AbstractZhihuResponse<Users> {
    private static final long serialVersionUID = 2566017366436247293L;

    @Override
    protected Class<Users> getContentClass() {
        return Users.class;
    }
}
