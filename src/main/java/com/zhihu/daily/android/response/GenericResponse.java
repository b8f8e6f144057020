/*
 * Binds the shared response base to ResponseInfo by returning ResponseInfo.class whenever the base
 * asks for its content class.
 */
package com.zhihu.daily.android.response;

import com.zhihu.android.api.response.AbstractZhihuResponse;
import com.zhihu.daily.android.model.ResponseInfo;

public class GenericResponse extends AbstractZhihuResponse<ResponseInfo> {
  private static final long serialVersionUID = 3004689278650715439L;

  @Override
  protected Class<ResponseInfo> getContentClass() {
    return ResponseInfo.class;
  }
}
