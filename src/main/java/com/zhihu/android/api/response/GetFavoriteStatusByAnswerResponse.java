package com.zhihu.android.api.response;

import com.zhihu.android.api.model.FavoriteStatus;

/**
 * The answer to GetFavoriteStatusByAnswerRequest.
 */
public class GetFavoriteStatusByAnswerResponse extends AbstractZhihuResponse<FavoriteStatus> {
    private static final long serialVersionUID = 2775180140268224383L;

    @Override
    protected Class<FavoriteStatus> getContentClass() {
        return FavoriteStatus.class;
    }
}
