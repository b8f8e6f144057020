/*
 * Describes a paged fetch of one member's answers. The path is built from the member id string,
 * and paging and the HTTP method are left to the paging base class.
 */
package com.zhihu.android.api.request;

import com.zhihu.android.api.response.GetAnswersByPeopleResponse;

public class GetAnswersByPeopleRequest extends AbstractPagingRequest<GetAnswersByPeopleResponse> {
    private final String mMemberId;

    public GetAnswersByPeopleRequest(String pMemberId) {
        this.mMemberId = pMemberId;
    }

    public String getApiUrl() {
        // A member id of "u1" yields "people/u1/answers", and a null id is concatenated as the
        // text "null".
        return "people/" + this.mMemberId + "/answers";
    }

    public Class<GetAnswersByPeopleResponse> getResponseClass() {
        return GetAnswersByPeopleResponse.class;
    }
}
