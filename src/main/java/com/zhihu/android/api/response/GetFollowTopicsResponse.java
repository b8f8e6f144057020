package com.zhihu.android.api.response;

import com.zhihu.android.api.model.Topics;

/**
 * The answer to GetFollowTopicsRequest.
 */
public class GetFollowTopicsResponse extends AbstractZhihuResponse<Topics> {
    private static final long serialVersionUID = 2195061144484752607L;

    @Override
    protected Class<Topics> getContentClass() {
        return Topics.class;
    }
}
