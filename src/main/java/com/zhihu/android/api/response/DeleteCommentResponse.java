/*
 * Response for deleting a comment; getContentClass selects Success as the parsed body type.
 */
package com.zhihu.android.api.response;

import com.zhihu.android.api.model.Success;

/**
 * 删除留言响应
 */
public class DeleteCommentResponse extends AbstractZhihuResponse<Success> {
    private static final long serialVersionUID = -809708267273397702L;

    @Override
    protected Class<Success> getContentClass() {
        return Success.class;
    }
}
