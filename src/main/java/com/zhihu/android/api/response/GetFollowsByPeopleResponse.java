package com.zhihu.android.api.response;

import com.zhihu.android.api.model.Users;

/**
 * The answer to GetFollowsByPeopleRequest.
 */
public class GetFollowsByPeopleResponse extends AbstractZhihuResponse<Users> {
    private static final long serialVersionUID = -3423859395639595405L;

    @Override
    protected Class<Users> getContentClass() {
        return Users.class;
    }
}
