/*
 * Describes a paged fetch of a member's collections from the "collections_v2" path. It decodes
 * into its own V2 response class rather than the older one.
 */
package com.zhihu.android.api.request;

import com.zhihu.android.api.response.GetCollectionsByPeopleV2Response;

public class GetCollectionsByPeopleV2Request extends AbstractPagingRequest<GetCollectionsByPeopleV2Response> {
    public final String mMemberId;

    public GetCollectionsByPeopleV2Request(String pMemberId) {
        this.mMemberId = pMemberId;
    }

    public String getApiUrl() {
        // Member id "u1" yields "people/u1/collections_v2", and a null id would appear as "null".
        return "people/" + this.mMemberId + "/collections_v2";
    }

    public Class<GetCollectionsByPeopleV2Response> getResponseClass() {
        return GetCollectionsByPeopleV2Response.class;
    }
}
