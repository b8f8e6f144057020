/*
 * Response listing the answers in a collection, parsed as an Answers object by the base class.
 */
package com.zhihu.android.api.response;

import com.zhihu.android.api.model.Answers;

/**
 * 获取收藏夹答案响应
 */
public class GetAnswersByCollectionResponse extends AbstractZhihuResponse<Answers> {
    private static final long serialVersionUID = -2035615883901639187L;

    @Override
    protected Class<Answers> getContentClass() {
        return Answers.class;
    }
}
