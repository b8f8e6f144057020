/*
 * Binds the shared response base to Rankings by returning Rankings.class whenever the base asks
 * for its content class.
 */
package com.zhihu.daily.android.response;

import com.zhihu.android.api.response.AbstractZhihuResponse;
import com.zhihu.daily.android.model.Rankings;

public class RankingListResponse extends AbstractZhihuResponse<Rankings> {
  private static final long serialVersionUID = 8203862129091372563L;

  @Override
  protected Class<Rankings> getContentClass() {
    return Rankings.class;
  }
}
