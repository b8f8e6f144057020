/*
 * Binds the shared response base to Splash by returning Splash.class whenever the base asks for
 * its content class.
 */
package com.zhihu.daily.android.response;

import com.zhihu.android.api.response.AbstractZhihuResponse;
import com.zhihu.daily.android.model.Splash;

public class GetSplashResponse extends AbstractZhihuResponse<Splash> {
  private static final long serialVersionUID = 8245236848402261506L;

  @Override
  protected Class<Splash> getContentClass() {
    return Splash.class;
  }

}
