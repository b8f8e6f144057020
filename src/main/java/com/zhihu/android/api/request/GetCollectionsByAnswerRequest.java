/*
 * Describes a paged fetch of the collections linked to an answer. Only the path and the response
 * type are set here, and paging and the HTTP method come from the base.
 */
package com.zhihu.android.api.request;

import com.zhihu.android.api.response.GetCollectionsByAnswerResponse;

public class GetCollectionsByAnswerRequest extends AbstractPagingRequest<GetCollectionsByAnswerResponse> {
    private final long mAnswerId;

    public GetCollectionsByAnswerRequest(long pAnswerId) {
        this.mAnswerId = pAnswerId;
    }

    public String getApiUrl() {
        // Answer id 5 yields "answers/5/collections".
        return "answers/" + this.mAnswerId + "/collections";
    }

    public Class<GetCollectionsByAnswerResponse> getResponseClass() {
        return GetCollectionsByAnswerResponse.class;
    }
}
