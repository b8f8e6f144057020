/*
 * Response listing recommended answers; the base class parses the body into an Answers object.
 */
package com.zhihu.android.api.response;

import com.zhihu.android.api.model.Answers;

/**
 * 获取推荐答案列表响应
 */
public class GetExploreAnswersResponse extends AbstractZhihuResponse<Answers> {
    private static final long serialVersionUID = 7380878133602985160L;

    @Override
    protected Class<Answers> getContentClass() {
        return Answers.class;
    }
}
