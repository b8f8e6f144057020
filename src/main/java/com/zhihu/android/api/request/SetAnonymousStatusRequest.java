/*
 * Builds a PUT on a question's anonymous path that sets an anonymity flag for that question, e.g.
 * question 5 gives "questions/5/anonymous".
 */
package com.zhihu.android.api.request;

import com.zhihu.android.api.response.SetAnonymousStatusResponse;
import com.zhihu.android.api.util.ZhihuHashMap;

public class SetAnonymousStatusRequest extends AbstractZhihuRequest<SetAnonymousStatusResponse> {

    private final long mQuestionId;

    private final boolean mAnonymous;

    public SetAnonymousStatusRequest(long pQuestionId, boolean pAnonymous) {
        mQuestionId = pQuestionId;
        mAnonymous = pAnonymous;
    }

    public String getApiUrl() {
        return "questions/" + mQuestionId + "/anonymous";
    }

    public String getHttpMethod() {
        return "PUT";
    }

    public ZhihuHashMap getParams() {
        ZhihuHashMap params = new ZhihuHashMap();
        // The flag is put as a boolean, so how true and false are written out is up to the
        // parameter map.
        params.put("is_anonymous", mAnonymous);
        return params;
    }

    public Class<SetAnonymousStatusResponse> getResponseClass() {
        return SetAnonymousStatusResponse.class;
    }

}
