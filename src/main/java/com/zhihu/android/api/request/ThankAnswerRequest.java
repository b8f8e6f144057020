/*
 * Builds a POST to one answer's thankers path, e.g. answer 4 gives "answers/4/thankers"; with no
 * getParams here, the path alone names the answer.
 */
package com.zhihu.android.api.request;

import com.zhihu.android.api.response.ThankAnswerResponse;

public class ThankAnswerRequest extends AbstractZhihuRequest<ThankAnswerResponse> {

    private final long mAnswerId;

    public ThankAnswerRequest(long pAnswerId) {
        mAnswerId = pAnswerId;
    }

    public String getApiUrl() {
        return "answers/" + mAnswerId + "/thankers";
    }

    public String getHttpMethod() {
        return "POST";
    }

    public Class<ThankAnswerResponse> getResponseClass() {
        return ThankAnswerResponse.class;
    }

}
