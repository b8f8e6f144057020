/*
 * Describes a paged fetch of a member's collections, with the path built from the member id
 * string.
 */
package com.zhihu.android.api.request;

import com.zhihu.android.api.response.GetCollectionsByPeopleResponse;

public class GetCollectionsByPeopleRequest extends AbstractPagingRequest<GetCollectionsByPeopleResponse> {
    /**
     * Public and final, so callers can read the id, but the path cannot change after construction.
     */
    public final String mMemberId;

    public GetCollectionsByPeopleRequest(String pMemberId) {
        this.mMemberId = pMemberId;
    }

    public String getApiUrl() {
        // Member id "u1" yields "people/u1/collections".
        return "people/" + this.mMemberId + "/collections";
    }

    public Class<GetCollectionsByPeopleResponse> getResponseClass() {
        return GetCollectionsByPeopleResponse.class;
    }
}
