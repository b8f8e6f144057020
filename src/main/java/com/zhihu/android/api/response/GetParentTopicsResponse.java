package com.zhihu.android.api.response;

import com.zhihu.android.api.model.Topics;

/**
 * The answer to GetParentTopicsRequest.
 */
public class GetParentTopicsResponse extends AbstractZhihuResponse<Topics> {
    private static final long serialVersionUID = 4388141228329650358L;

    @Override
    protected Class<Topics> getContentClass() {
        return Topics.class;
    }
}
