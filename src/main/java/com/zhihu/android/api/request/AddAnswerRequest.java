/*
 * Posts a new answer to the "answers" endpoint with the question id and the answer text as
 * parameters, and reads the reply as AddAnswerResponse.
 */
package com.zhihu.android.api.request;

import com.zhihu.android.api.response.AddAnswerResponse;
import com.zhihu.android.api.util.ZhihuHashMap;

public class AddAnswerRequest extends AbstractZhihuRequest<AddAnswerResponse> {

    private final long mQuestionId;
    private final String mContent;

    public AddAnswerRequest(long pQuestionId, String pContent) {
        mQuestionId = pQuestionId;
        mContent = pContent;
    }

    @Override
    public String getApiUrl() {
        return "answers";
    }

    @Override
    public String getHttpMethod() {
        return "POST";
    }

    /**
     * The question is named here in the parameters, not in the URL path as AddDraftRequest does.
     */
    @Override
    public ZhihuHashMap getParams() {
        ZhihuHashMap params = new ZhihuHashMap();
        params.put("question_id", mQuestionId);
        params.put("content", mContent);
        return params;
    }

    @Override
    public Class<AddAnswerResponse> getResponseClass() {
        return AddAnswerResponse.class;
    }

}
