/*
 * Binds the shared response base to News by returning News.class whenever the base asks for its
 * content class.
 */
package com.zhihu.daily.android.response;

import com.zhihu.android.api.response.AbstractZhihuResponse;
import com.zhihu.daily.android.model.News;

public class NewsResponse extends AbstractZhihuResponse<News> {
  private static final long serialVersionUID = 8203862129091372563L;

  @Override
  protected Class<News> getContentClass() {
    return News.class;
  }
}
