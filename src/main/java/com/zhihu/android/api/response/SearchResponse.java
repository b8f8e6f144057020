package com.zhihu.android.api.response;

import com.zhihu.android.api.model.GlobalContents;

/**
 * The answer to SearchRequest.
 */
public class SearchResponse extends AbstractZhihuResponse<GlobalContents> {
    private static final long serialVersionUID = -1249433808710209653L;

    @Override
    protected Class<GlobalContents> getContentClass() {
        return GlobalContents.class;
    }
}
