/*
 * Response for viewing one collection's details, parsed by the base class into a Collection
 * object.
 */
package com.zhihu.android.api.response;

import com.zhihu.android.api.model.Collection;

/**
 * 查看收藏夹信息响应
 */
public class GetCollectionResponse extends AbstractZhihuResponse<Collection> {
    private static final long serialVersionUID = -6198616961055532648L;

    @Override
    protected Class<Collection> getContentClass() {
        return Collection.class;
    }
}
