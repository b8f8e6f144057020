/*
 * Detaches a topic from a question with a DELETE to questions/{questionId}/topics/{topicId}. Both
 * ids go in the path, whereas BindTopicToQuestionRequest sends the topic id as a parameter.
 */
package com.zhihu.android.api.request;

import com.zhihu.android.api.response.DeleteTopicResponse;

public class DeleteTopicRequest extends AbstractZhihuRequest<DeleteTopicResponse> {

    private final long mQuestionId;
    private final String mTopicId;

    public DeleteTopicRequest(long pQuestionId, String pTopicId) {
        mQuestionId = pQuestionId;
        mTopicId = pTopicId;
    }

    @Override
    public String getApiUrl() {
        return "questions/" + mQuestionId + "/topics/" + mTopicId;
    }

    @Override
    public String getHttpMethod() {
        return "DELETE";
    }

    @Override
    public Class<DeleteTopicResponse> getResponseClass() {
        return DeleteTopicResponse.class;
    }

}
