package com.zhihu.android.api.response;

import com.zhihu.android.api.model.Users;

/**
 * The answer to GetPeoplesByFeedRequest.
 */
public class GetPeoplesByFeedResponse extends AbstractZhihuResponse<Users> {
    private static final long serialVersionUID = 3650907890609412178L;

    @Override
    protected Class<Users> getContentClass() {
        return Users.class;
    }
}
