/*
 * Binds the shared response base to AppVersion by returning AppVersion.class whenever the base
 * asks for its content class.
 */
package com.zhihu.daily.android.response;

import com.zhihu.android.api.response.AbstractZhihuResponse;
import com.zhihu.daily.android.model.AppVersion;

public class AppCheckResponse extends AbstractZhihuResponse<AppVersion> {
  private static final long serialVersionUID = 3350439804774553798L;

  @Override
  protected Class<AppVersion> getContentClass() {
    return AppVersion.class;
  }
}
