/*
 * Ties the shared response base to User, so getContentClass reports User.class as the content
 * type.
 */
package com.zhihu.android.api.response;

import com.zhihu.android.api.model.User;

public class UpdateUserResponse extends AbstractZhihuResponse<User> {

    private static final long serialVersionUID = 7585610400230787635L;

    @Override
    protected Class<User> getContentClass() {
        return User.class;
    }

}
