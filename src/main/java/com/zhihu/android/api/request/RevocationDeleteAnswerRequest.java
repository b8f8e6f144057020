/*
 * Builds a PUT on one answer's path whose only parameter is action=unremove, e.g. answer 9 gives
 * "answers/9". Path, method and body match UnDeleteAnswerRequest; only the response class differs.
 */
package com.zhihu.android.api.request;

import com.zhihu.android.api.response.RevocationDeleteAnswerResponse;
import com.zhihu.android.api.util.ZhihuHashMap;

public class RevocationDeleteAnswerRequest extends AbstractZhihuRequest<RevocationDeleteAnswerResponse> {

    private final long mAnswerId;

    public RevocationDeleteAnswerRequest(long pAnswerId) {
        mAnswerId = pAnswerId;
    }

    public String getApiUrl() {
        return "answers/" + mAnswerId;
    }

    public String getHttpMethod() {
        return "PUT";
    }

    public ZhihuHashMap getParams() {
        ZhihuHashMap params = new ZhihuHashMap();
        params.put("action", "unremove");
        return params;
    }

    public Class<RevocationDeleteAnswerResponse> getResponseClass() {
        return RevocationDeleteAnswerResponse.class;
    }

}
