/*
 * Second version of the user collection-list response; it parses into the same Collections type as
 * the first version.
 */
package com.zhihu.android.api.response;

import com.zhihu.android.api.model.Collections;

/**
 * 获取用户的收藏夹列表响应 v2
 */
public class GetCollectionsByPeopleV2Response extends AbstractZhihuResponse<Collections> {
    private static final long serialVersionUID = -8733500408319141543L;

    @Override
    protected Class<Collections> getContentClass() {
        return Collections.class;
    }
}
