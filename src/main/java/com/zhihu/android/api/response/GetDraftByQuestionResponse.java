/*
 * Response for the draft attached to a question; the body is parsed as a single Draft.
 */
package com.zhihu.android.api.response;

import com.zhihu.android.api.model.Draft;

/**
 * 获取问题草稿响应
 */
public class GetDraftByQuestionResponse extends AbstractZhihuResponse<Draft> {
    private static final long serialVersionUID = -637220939530962604L;

    @Override
    protected Class<Draft> getContentClass() {
        return Draft.class;
    }
}
