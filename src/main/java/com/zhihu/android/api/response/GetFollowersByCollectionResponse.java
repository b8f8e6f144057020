package com.zhihu.android.api.response;

import com.zhihu.android.api.model.Users;

/**
 * The answer to GetFollowersByCollectionRequest.
 */
public class GetFollowersByCollectionResponse extends AbstractZhihuResponse<Users> {
    private static final long serialVersionUID = -4386398516298699037L;

    @Override
    protected Class<Users> getContentClass() {
        return Users.class;
    }
}
