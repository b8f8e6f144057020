/*
 * Builds a PUT request that updates one collection by id. It sends the title and description only
 * when they are supplied, and always sends a public flag. The reply is parsed as an
 * UpdateCollectionResponse.
 */
package com.zhihu.android.api.request;

import android.text.TextUtils;

import com.zhihu.android.api.response.UpdateCollectionResponse;
import com.zhihu.android.api.util.ZhihuHashMap;

/**
 * 更新收藏夹请求
 */
public class UpdateCollectionRequest extends AbstractZhihuRequest<UpdateCollectionResponse> {
    private final long mCollectionId;
    private final String mTitle;
    private final String mDescription;
    /**
     * Stored as "private" but sent inverted as is_public by getParams.
     */
    private final boolean mPrivate;

    public UpdateCollectionRequest(final long collectionId, final String title, final String description,
                                   final boolean isPrivate) {
        mCollectionId = collectionId;
        mTitle = title;
        mDescription = description;
        mPrivate = isPrivate;
    }

    @Override
    public String getApiUrl() {
        return "collections/" + mCollectionId;
    }

    @Override
    public String getHttpMethod() {
        return "PUT";
    }

    @Override
    public ZhihuHashMap getParams() {
        ZhihuHashMap params = new ZhihuHashMap();
        // TextUtils.isEmpty is true for both null and "", so either value leaves the key out of
        // the map.
        if (!TextUtils.isEmpty(mTitle)) {
            params.put("title", mTitle);
        }
        if (!TextUtils.isEmpty(mDescription)) {
            params.put("description", mDescription);
        }
        // This flag is always sent, negated: isPrivate true gives is_public false, so every update
        // also carries the visibility.
        params.put("is_public", !mPrivate);
        return params;
    }

    @Override
    public Class<UpdateCollectionResponse> getResponseClass() {
        return UpdateCollectionResponse.class;
    }
}
