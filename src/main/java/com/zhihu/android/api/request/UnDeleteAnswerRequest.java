/*
 * Builds a PUT on "answers/{id}" with action=unremove as its only parameter. Path and body are the
 * same as in RevocationDeleteAnswerRequest, which differs only in its response class.
 */
package com.zhihu.android.api.request;

import com.zhihu.android.api.response.UnDeleteAnswerResponse;
import com.zhihu.android.api.util.ZhihuHashMap;

public class UnDeleteAnswerRequest extends AbstractZhihuRequest<UnDeleteAnswerResponse> {

    private final long mAnswerId;

    public UnDeleteAnswerRequest(long pAnswerId) {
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

    public Class<UnDeleteAnswerResponse> getResponseClass() {
        return UnDeleteAnswerResponse.class;
    }

}
