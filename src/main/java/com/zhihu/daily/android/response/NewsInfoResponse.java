/*
 * Binds the shared response base to NewsInfo by returning NewsInfo.class whenever the base asks
 * for its content class.
 */
package com.zhihu.daily.android.response;

import com.zhihu.android.api.response.AbstractZhihuResponse;
import com.zhihu.daily.android.model.NewsInfo;

public class NewsInfoResponse extends AbstractZhihuResponse<NewsInfo> {
  private static final long serialVersionUID = -7218849672425016133L;

  @Override
  protected Class<NewsInfo> getContentClass() {
    return NewsInfo.class;
  }
}
