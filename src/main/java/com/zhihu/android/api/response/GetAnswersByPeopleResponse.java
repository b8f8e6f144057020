/*
 * Response listing a user's answers; the body is parsed as Answers, like the other answer-list
 * responses.
 */
package com.zhihu.android.api.response;

import com.zhihu.android.api.model.Answers;

/**
 * 获取用户答案列表响应
 */
public class GetAnswersByPeopleResponse extends AbstractZhihuResponse<Answers> {
    private static final long serialVersionUID = -4633620422527994038L;

    @Override
    protected Class<Answers> getContentClass() {
        return Answers.class;
    }
}
