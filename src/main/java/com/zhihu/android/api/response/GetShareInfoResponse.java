package com.zhihu.android.api.response;

import com.zhihu.android.api.model.ShareInfo;

/**
 * The answer to GetShareInfoRequest.
 */
public class GetShareInfoResponse extends AbstractZhihuResponse<ShareInfo> {
    private static final long serialVersionUID = 3470187897283043815L;

    @Override
    protected Class<ShareInfo> getContentClass() {
        return ShareInfo.class;
    }
}
