/*
 * Response listing recommended collections, with the JSON body parsed into a Collections object by
 * the base class.
 */
package com.zhihu.android.api.response;

import com.zhihu.android.api.model.Collections;

/**
 * 获取推荐收藏夹列表响应
 */
public class GetExploreCollectionsResponse extends AbstractZhihuResponse<Collections> {
    private static final long serialVersionUID = -6606695050971454579L;

    @Override
    protected Class<Collections> getContentClass() {
        return Collections.class;
    }
}
