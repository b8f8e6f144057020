package com.zhihu.android.api.response;

import com.zhihu.android.api.model.Users;

/**
 * The answer to GetVotersByAnswerRequest.
 */
public class GetVotersByAnswerResponse extends AbstractZhihuResponse<Users> {
    private static final long serialVersionUID = 3159239033328980285L;

    @Override
    protected Class<Users> getContentClass() {
        return Users.class;
    }
}
