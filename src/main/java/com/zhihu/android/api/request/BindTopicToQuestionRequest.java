/*
 * Attaches a topic to a question by POSTing to questions/{id}/topics. The question id goes in the
 * path and the topic id is sent as the "topic_id" parameter. The reply is read as
 * BindTopicToQuestionResponse.
 */
package com.zhihu.android.api.request;

import com.zhihu.android.api.response.BindTopicToQuestionResponse;
import com.zhihu.android.api.util.ZhihuHashMap;

public class BindTopicToQuestionRequest extends AbstractZhihuRequest<BindTopicToQuestionResponse> {

    private final long mQuestionId;
    /**
     * Topic ids are strings here, while question ids are longs.
     */
    private final String mTopicId;

    public BindTopicToQuestionRequest(long pQuestionId, String pTopicId) {
        mQuestionId = pQuestionId;
        mTopicId = pTopicId;
    }

    @Override
    public String getApiUrl() {
        return "questions/" + mQuestionId + "/topics";
    }

    @Override
    public String getHttpMethod() {
        return "POST";
    }

    @Override
    public ZhihuHashMap getParams() {
        ZhihuHashMap params = new ZhihuHashMap();
        params.put("topic_id", mTopicId);
        return params;
    }

    @Override
    public Class<BindTopicToQuestionResponse> getResponseClass() {
        return BindTopicToQuestionResponse.class;
    }

}
