/*
 * Adds an answer to a set of collections with a PUT to answers/{id}/collections. The answer id
 * goes in the path and the collection ids go in one parameter.
 */
package com.zhihu.android.api.request;

import android.text.TextUtils;

import com.zhihu.android.api.response.AddAnswerToCollectionsResponse;
import com.zhihu.android.api.util.ZhihuHashMap;

import java.util.List;

public class AddAnswerToCollectionsRequest extends AbstractZhihuRequest<AddAnswerToCollectionsResponse> {

    private final long mAnswerId;
    private final List<Long> mCollectionIds;

    public AddAnswerToCollectionsRequest(long pAnswerId, List<Long> pCollectionIds) {
        mAnswerId = pAnswerId;
        mCollectionIds = pCollectionIds;
    }

    @Override
    public String getApiUrl() {
        return "answers/" + mAnswerId + "/collections";
    }

    @Override
    public String getHttpMethod() {
        return "PUT";
    }

    @Override
    public ZhihuHashMap getParams() {
        ZhihuHashMap params = new ZhihuHashMap();
        // Ids are joined with commas, so [3, 7, 12] gives "3,7,12". An empty list gives an empty
        // string.
        params.put("collection_ids", TextUtils.join(",", mCollectionIds));
        return params;
    }

    @Override
    public Class<AddAnswerToCollectionsResponse> getResponseClass() {
        return AddAnswerToCollectionsResponse.class;
    }

}
