/*
 * Response listing drafts, parsed by the base class into a Drafts object rather than one Draft.
 */
package com.zhihu.android.api.response;

import com.zhihu.android.api.model.Drafts;

/**
 * 获取草稿列表响应
 */
public class GetDraftsResponse extends AbstractZhihuResponse<Drafts> {
    private static final long serialVersionUID = -2937163247659465449L;

    @Override
    protected Class<Drafts> getContentClass() {
        return Drafts.class;
    }
}
