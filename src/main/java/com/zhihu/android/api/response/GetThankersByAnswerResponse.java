package com.zhihu.android.api.response;

import com.zhihu.android.api.model.Users;

/**
 * The answer to GetThankersByAnswerRequest.
 */
public class GetThankersByAnswerResponse extends AbstractZhihuResponse<Users> {
    private static final long serialVersionUID = -1664062661539500512L;

    @Override
    protected Class<Users> getContentClass() {
        return Users.class;
    }
}
