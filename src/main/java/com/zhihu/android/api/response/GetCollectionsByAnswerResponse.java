/*
 * Response listing the collections related to an answer; the base class parses the body into
 * Collections.
 */
package com.zhihu.android.api.response;

import com.zhihu.android.api.model.Collections;

/**
 * 获取答案相关的收藏夹列表响应
 */
public class GetCollectionsByAnswerResponse extends AbstractZhihuResponse<Collections> {
    private static final long serialVersionUID = -4748110010527339122L;

    @Override
    protected Class<Collections> getContentClass() {
        return Collections.class;
    }
}
