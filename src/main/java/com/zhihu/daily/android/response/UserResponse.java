/*
 * Binds the shared response base to User by returning User.class whenever the base asks for its
 * content class.
 */
package com.zhihu.daily.android.response;

import com.zhihu.android.api.response.AbstractZhihuResponse;
import com.zhihu.daily.android.model.User;

public class UserResponse extends AbstractZhihuResponse<User> {
  private static final long serialVersionUID = 1240788069036696579L;

  @Override
  protected Class<User> getContentClass() {
    return User.class;
  }
}
