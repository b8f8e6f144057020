/*
 * Response for adding a draft; the base class parses its JSON body into the Draft type returned
 * here.
 */
package com.zhihu.android.api.response;

import com.zhihu.android.api.model.Draft;

/**
 * 添加草稿响应
 */
public class AddDraftResponse extends AbstractZhihuResponse<Draft> {
    private static final long serialVersionUID = 1411728630307186872L;

    @Override
    protected Class<Draft> getContentClass() {
        return Draft.class;
    }
}
