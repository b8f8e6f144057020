/*
 * Response for deleting an answer; the shared base parsers read the body as a Success object.
 */
package com.zhihu.android.api.response;

import com.zhihu.android.api.model.Success;

/**
 * 删除答案响应
 */
public class DeleteAnswerResponse extends AbstractZhihuResponse<Success> {
    private static final long serialVersionUID = -1938788355090504187L;

    @Override
    protected Class<Success> getContentClass() {
        return Success.class;
    }
}
