/*
 * Builds a PUT request that replaces the content of one answer, identified by a numeric id in the
 * path. The new text goes in a single "content" parameter, and the reply is parsed as an
 * UpdateAnswerResponse.
 */
package com.zhihu.android.api.request;

import com.zhihu.android.api.response.UpdateAnswerResponse;
import com.zhihu.android.api.util.ZhihuHashMap;

/**
 * 更新答案请求
 */
public class UpdateAnswerRequest extends AbstractZhihuRequest<UpdateAnswerResponse> {
    private final long mAnswerId;
    private final String mContent;

    public UpdateAnswerRequest(final long answerId, final String content) {
        mAnswerId = answerId;
        mContent = content;
    }

    @Override
    public String getApiUrl() {
        // Example: answer id 42 gives the path "answers/42".
        return "answers/" + mAnswerId;
    }

    @Override
    public String getHttpMethod() {
        return "PUT";
    }

    @Override
    public ZhihuHashMap getParams() {
        ZhihuHashMap params = new ZhihuHashMap();
        // Content is added without the emptiness check that the optional fields of the other
        // update requests get.
        params.put("content", mContent);
        return params;
    }

    @Override
    public Class<UpdateAnswerResponse> getResponseClass() {
        return UpdateAnswerResponse.class;
    }
}
