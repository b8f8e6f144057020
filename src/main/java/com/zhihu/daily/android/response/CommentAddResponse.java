/*
 * Binds the shared response base to Comm by returning Comm.class whenever the base asks for its
 * content class.
 */
package com.zhihu.daily.android.response;

import com.zhihu.android.api.response.AbstractZhihuResponse;
import com.zhihu.daily.android.model.Comm;

public class CommentAddResponse extends AbstractZhihuResponse<Comm> {
  private static final long serialVersionUID = -2143941087046734469L;

  @Override
  protected Class<Comm> getContentClass() {
    return Comm.class;
  }
}
