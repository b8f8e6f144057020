package com.zhihu.android.api.response;

import com.zhihu.android.api.model.Users;

/**
 * The answer to GetFollowersByQuestionRequest.
 */
public class GetFollowersByQuestionResponse extends AbstractZhihuResponse<Users> {
    private static final long serialVersionUID = -1330851098616150433L;

    @Override
    protected Class<Users> getContentClass() {
        return Users.class;
    }
}
