/*
 * Response listing a question's answers, with the JSON body read into an Answers object.
 */
package com.zhihu.android.api.response;

import com.zhihu.android.api.model.Answers;

/**
 * 获取问题答案列表响应
 */
public class GetAnswersByQuestionResponse extends AbstractZhihuResponse<Answers> {
    private static final long serialVersionUID = 8197842810385876808L;

    @Override
    protected Class<Answers> getContentClass() {
        return Answers.class;
    }
}
