package com.zhihu.android.api.response;

import com.zhihu.android.api.model.Collections;

/**
 * The answer to GetFollowCollectionsRequest.
 */
public class GetFollowCollectionsResponse extends AbstractZhihuResponse<Collections> {
    private static final long serialVersionUID = 1492966852624923956L;

    @Override
    protected Class<Collections> getContentClass() {
        return Collections.class;
    }
}
