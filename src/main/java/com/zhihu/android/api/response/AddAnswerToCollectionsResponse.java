/*
 * Response for adding an answer to collections, whose JSON body the base class parses into a
 * Success object.
 */
package com.zhihu.android.api.response;

import com.zhihu.android.api.model.Success;

/**
 * 添加答案到收藏夹响应
 */
public class AddAnswerToCollectionsResponse extends AbstractZhihuResponse<Success> {
    private static final long serialVersionUID = 9012115752435047446L;

    @Override
    protected Class<Success> getContentClass() {
        return Success.class;
    }
}
