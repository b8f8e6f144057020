/*
 * Binds the shared response base to Section by returning Section.class whenever the base asks for
 * its content class.
 */
package com.zhihu.daily.android.response;

import com.zhihu.android.api.response.AbstractZhihuResponse;
import com.zhihu.daily.android.model.Section;

public class SectionResponse extends AbstractZhihuResponse<Section> {
  private static final long serialVersionUID = 7945431571452361657L;

  @Override
  protected Class<Section> getContentClass() {
    return Section.class;
  }
}
