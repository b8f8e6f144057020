/*
 * Response for creating a collection; the base class parses the JSON body into the Collection
 * class named here.
 */
package com.zhihu.android.api.response;

import com.zhihu.android.api.model.Collection;

/**
 * 创建收藏夹响应
 */
public class CreateCollectionResponse extends AbstractZhihuResponse<Collection> {
    private static final long serialVersionUID = 9068272735590114296L;

    @Override
    protected Class<Collection> getContentClass() {
        return Collection.class;
    }
}
