/*
 * Binds the shared response base to Comment by returning Comment.class whenever the base asks for
 * its content class.
 */
package com.zhihu.daily.android.response;

import com.zhihu.android.api.response.AbstractZhihuResponse;
import com.zhihu.daily.android.model.Comment;

public class CommentReplyResponse extends AbstractZhihuResponse<Comment> {
  private static final long serialVersionUID = -2143941087046734469L;

  @Override
  protected Class<Comment> getContentClass() {
    return Comment.class;
  }
}
