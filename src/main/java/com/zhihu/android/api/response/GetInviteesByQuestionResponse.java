package com.zhihu.android.api.response;

import com.zhihu.android.api.model.Users;

/**
 * The answer to GetInviteesByQuestionRequest.
 */
public class GetInviteesByQuestionResponse extends AbstractZhihuResponse<Users> {
    private static final long serialVersionUID = 4480067213159399484L;

    @Override
    protected Class<Users> getContentClass() {
        return Users.class;
    }
}
