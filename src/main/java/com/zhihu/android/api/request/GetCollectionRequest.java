/*
 * Describes a non-paged GET for one collection, addressed only by its numeric id, with the reply
 * decoded as the collection response class.
 */
package com.zhihu.android.api.request;

import com.zhihu.android.api.response.GetCollectionResponse;

public class GetCollectionRequest extends AbstractZhihuRequest<GetCollectionResponse> {
    private final long mCollectionId;

    public GetCollectionRequest(long pCollectionId) {
        this.mCollectionId = pCollectionId;
    }

    public String getApiUrl() {
        // Collection id 7 yields "collections/7", with no trailing segment.
        return "collections/" + this.mCollectionId;
    }

    public String getHttpMethod() {
        return "GET";
    }

    public Class<GetCollectionResponse> getResponseClass() {
        return GetCollectionResponse.class;
    }
}
