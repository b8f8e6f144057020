/*
 * Binds the shared response base to CommentsHotAndLatest by returning that class whenever the base
 * asks for its content class.
 */
package com.zhihu.daily.android.response;

import com.zhihu.android.api.response.AbstractZhihuResponse;
import com.zhihu.daily.android.model.CommentsHotAndLatest;

public class CommentsHotAndLatestResponse extends AbstractZhihuResponse<CommentsHotAndLatest> {
  @Override
  protected Class<CommentsHotAndLatest> getContentClass() {
    return CommentsHotAndLatest.class;
  }
}
