/*
 * Binds the shared response base to PushResult by returning PushResult.class whenever the base
 * asks for its content class.
 */
package com.zhihu.daily.android.response;

import com.zhihu.android.api.response.AbstractZhihuResponse;
import com.zhihu.daily.android.model.PushResult;

public class PushTokenResponse extends AbstractZhihuResponse<PushResult> {
  private static final long serialVersionUID = -935103710027490834L;

  @Override
  protected Class<PushResult> getContentClass() {
    return PushResult.class;
  }
}
