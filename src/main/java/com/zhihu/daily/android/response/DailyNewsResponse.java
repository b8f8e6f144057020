/*
 * Binds the shared response base to DailyNews by returning DailyNews.class whenever the base asks
 * for its content class.
 */
package com.zhihu.daily.android.response;

import com.zhihu.android.api.response.AbstractZhihuResponse;
import com.zhihu.daily.android.model.DailyNews;

public class DailyNewsResponse extends AbstractZhihuResponse<DailyNews> {
  private static final long serialVersionUID = 8203862129091372563L;

  @Override
  protected Class<DailyNews> getContentClass() {
    return DailyNews.class;
  }
}
