/*
 * Binds the shared response base to Comments by returning Comments.class whenever the base asks
 * for its content class.
 */
package com.zhihu.daily.android.response;

import com.zhihu.android.api.response.AbstractZhihuResponse;
import com.zhihu.daily.android.model.Comments;

public class CommentListResponse extends AbstractZhihuResponse<Comments> {
  private static final long serialVersionUID = 3350439804774553798L;

  @Override
  protected Class<Comments> getContentClass() {
    return Comments.class;
  }
}
