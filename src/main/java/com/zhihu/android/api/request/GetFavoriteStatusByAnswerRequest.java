/*
 * Describes a non-paged GET of an answer's favorite status. The path is built from the answer's
 * numeric id, and the reply is decoded into the favorite-status response class.
 */
package com.zhihu.android.api.request;

import com.zhihu.android.api.response.GetFavoriteStatusByAnswerResponse;

public class GetFavoriteStatusByAnswerRequest extends AbstractZhihuRequest<GetFavoriteStatusByAnswerResponse> {
    private final long mAnswerId;

    public GetFavoriteStatusByAnswerRequest(long pAnswerId) {
        this.mAnswerId = pAnswerId;
    }

    public String getApiUrl() {
        // Answer id 9 yields "answers/9/is_favorited".
        return "answers/" + this.mAnswerId + "/is_favorited";
    }

    public String getHttpMethod() {
        return "GET";
    }

    public Class<GetFavoriteStatusByAnswerResponse> getResponseClass() {
        return GetFavoriteStatusByAnswerResponse.class;
    }
}
