/*
 * Saves a draft answer for a question with a PUT to questions/{id}/draft. The question id goes in
 * the path and the text goes in a "content" parameter.
 */
package com.zhihu.android.api.request;

import com.zhihu.android.api.response.AddDraftResponse;
import com.zhihu.android.api.util.ZhihuHashMap;

public class AddDraftRequest extends AbstractZhihuRequest<AddDraftResponse> {

    private final long mQuestionId;
    private final String mContent;

    public AddDraftRequest(long pQuestionId, String pContent) {
        mQuestionId = pQuestionId;
        mContent = pContent;
    }

    @Override
    public String getApiUrl() {
        return "questions/" + mQuestionId + "/draft";
    }

    @Override
    public String getHttpMethod() {
        return "PUT";
    }

    @Override
    public ZhihuHashMap getParams() {
        ZhihuHashMap params = new ZhihuHashMap();
        // Only the text is sent as a parameter; the question is identified by the path alone.
        params.put("content", mContent);
        return params;
    }

    @Override
    public Class<AddDraftResponse> getResponseClass() {
        return AddDraftResponse.class;
    }

}
