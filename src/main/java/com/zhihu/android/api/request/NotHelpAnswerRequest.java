/*
 * Builds a POST to an answer's nothelpers path, e.g. answer 15 gives "answers/15/nothelpers"; the
 * class has no getParams, so the path alone carries the answer.
 */
package com.zhihu.android.api.request;

import com.zhihu.android.api.response.NotHelpAnswerResponse;

public class NotHelpAnswerRequest extends AbstractZhihuRequest<NotHelpAnswerResponse> {

    private final long mAnswerId;

    public NotHelpAnswerRequest(long pAnswerId) {
        mAnswerId = pAnswerId;
    }

    public String getApiUrl() {
        return "answers/" + mAnswerId + "/nothelpers";
    }

    public String getHttpMethod() {
        return "POST";
    }

    public Class<NotHelpAnswerResponse> getResponseClass() {
        return NotHelpAnswerResponse.class;
    }

}
