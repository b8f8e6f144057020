/*
 * Binds the shared response base to CommentLike by returning CommentLike.class whenever the base
 * asks for its content class.
 */
package com.zhihu.daily.android.response;

import com.zhihu.android.api.response.AbstractZhihuResponse;
import com.zhihu.daily.android.model.CommentLike;

public class CommentLikeResponse extends AbstractZhihuResponse<CommentLike> {
  private static final long serialVersionUID = -2143941087046734469L;

  @Override
  protected Class<CommentLike> getContentClass() {
    return CommentLike.class;
  }
}
