/*
 * Response listing recommended users; getContentClass makes the base class parse the body as
 * Users.
 */
package com.zhihu.android.api.response;

import com.zhihu.android.api.model.Users;

/**
 * 获取推荐用户列表响应
 */
public class GetExplorePeopleResponse extends AbstractZhihuResponse<Users> {
    private static final long serialVersionUID = 7637716221632004245L;

    @Override
    protected Class<Users> getContentClass() {
        return Users.class;
    }
}
