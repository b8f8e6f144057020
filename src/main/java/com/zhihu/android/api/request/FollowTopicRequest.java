/*
 * Follows a topic by POSTing to topics/{id}/followers with no parameters, and reads the reply as
 * FollowTopicResponse. Unlike question and collection ids, the topic id is a string.
 */
package com.zhihu.android.api.request;

import com.zhihu.android.api.response.FollowTopicResponse;

public class FollowTopicRequest extends AbstractZhihuRequest<FollowTopicResponse> {

    private final String mTopicId;

    public FollowTopicRequest(String pTopicId) {
        mTopicId = pTopicId;
    }

    @Override
    public String getApiUrl() {
        return "topics/" + mTopicId + "/followers";
    }

    @Override
    public String getHttpMethod() {
        return "POST";
    }

    @Override
    public Class<FollowTopicResponse> getResponseClass() {
        return FollowTopicResponse.class;
    }

}
