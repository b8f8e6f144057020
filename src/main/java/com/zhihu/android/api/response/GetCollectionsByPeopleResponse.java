/*
 * Response listing a user's collections, with the body parsed as a Collections object.
 */
package com.zhihu.android.api.response;

import com.zhihu.android.api.model.Collections;

/**
 * 获取用户的收藏夹列表响应
 */
public class GetCollectionsByPeopleResponse extends AbstractZhihuResponse<Collections> {
    private static final long serialVersionUID = 4493968970785067484L;

    @Override
    protected Class<Collections> getContentClass() {
        return Collections.class;
    }
}
