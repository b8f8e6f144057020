/*
 * Binds the shared response base to ReportInfo by returning ReportInfo.class whenever the base
 * asks for its content class.
 */
package com.zhihu.daily.android.response;

import com.zhihu.android.api.response.AbstractZhihuResponse;
import com.zhihu.daily.android.model.ReportInfo;

public class CommentReportResponse extends AbstractZhihuResponse<ReportInfo> {
  private static final long serialVersionUID = 3004689278650715439L;

  @Override
  protected Class<ReportInfo> getContentClass() {
    return ReportInfo.class;
  }
}
