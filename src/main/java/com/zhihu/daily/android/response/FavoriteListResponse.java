/*
 * Binds the shared response base to Favorites by returning Favorites.class whenever the base asks
 * for its content class.
 */
package com.zhihu.daily.android.response;

import com.zhihu.android.api.response.AbstractZhihuResponse;
import com.zhihu.daily.android.model.Favorites;

public class FavoriteListResponse extends AbstractZhihuResponse<Favorites> {
  private static final long serialVersionUID = 8203862129091372563L;

  @Override
  protected Class<Favorites> getContentClass() {
    return Favorites.class;
  }
}
