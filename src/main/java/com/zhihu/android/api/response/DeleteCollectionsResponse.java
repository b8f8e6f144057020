/*
 * Response for deleting a collection, whose body the base class turns into a Success object.
 */
package com.zhihu.android.api.response;

import com.zhihu.android.api.model.Success;

/**
 * 删除收藏夹响应
 */
public class DeleteCollectionsResponse extends AbstractZhihuResponse<Success> {
    private static final long serialVersionUID = 7598381018319424020L;

    @Override
    protected Class<Success> getContentClass() {
        return Success.class;
    }
}
