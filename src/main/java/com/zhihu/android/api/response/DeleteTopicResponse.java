/*
 * Response for deleting a topic, parsed by the base class into a Success object.
 */
package com.zhihu.android.api.response;

import com.zhihu.android.api.model.Success;

/**
 * 删除话题响应
 */
public class DeleteTopicResponse extends AbstractZhihuResponse<Success> {
    private static final long serialVersionUID = 8833435155902363538L;

    @Override
    protected Class<Success> getContentClass() {
        return Success.class;
    }
}
