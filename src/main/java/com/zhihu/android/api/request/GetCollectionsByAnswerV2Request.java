/*
 * Mirrors the collections-by-answer request but targets the "collections_v2" path. It reuses the
 * same response class, so both paths decode into one type.
 */
package com.zhihu.android.api.request;

import com.zhihu.android.api.response.GetCollectionsByAnswerResponse;

public class GetCollectionsByAnswerV2Request extends AbstractPagingRequest<GetCollectionsByAnswerResponse> {
    private final long mAnswerId;

    public GetCollectionsByAnswerV2Request(long pAnswerId) {
        this.mAnswerId = pAnswerId;
    }

    public String getApiUrl() {
        // Answer id 5 yields "answers/5/collections_v2".
        return "answers/" + this.mAnswerId + "/collections_v2";
    }

    public Class<GetCollectionsByAnswerResponse> getResponseClass() {
        return GetCollectionsByAnswerResponse.class;
    }
}
