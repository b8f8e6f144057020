/*
 * Binds the shared response base to RelateArticle by returning RelateArticle.class whenever the
 * base asks for its content class.
 */
package com.zhihu.daily.android.response;

import com.zhihu.android.api.response.AbstractZhihuResponse;
import com.zhihu.daily.android.model.RelateArticle;

public class RelatedResponse extends AbstractZhihuResponse<RelateArticle> {
  private static final long serialVersionUID = 8203862129091372563L;

  @Override
  protected Class<RelateArticle> getContentClass() {
    return RelateArticle.class;
  }
}
