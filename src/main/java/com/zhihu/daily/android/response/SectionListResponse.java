/*
 * Binds the shared response base to Sections by returning Sections.class whenever the base asks
 * for its content class.
 */
package com.zhihu.daily.android.response;

import com.zhihu.android.api.response.AbstractZhihuResponse;
import com.zhihu.daily.android.model.Sections;

public class SectionListResponse extends AbstractZhihuResponse<Sections> {
  private static final long serialVersionUID = 7945431571452361657L;

  @Override
  protected Class<Sections> getContentClass() {
    return Sections.class;
  }
}
