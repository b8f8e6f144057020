/*
 * Builds a DELETE on one member's follower entry of a topic. Unlike the question and collection
 * forms, the topic id here is a string, e.g. "t9" and "m1" give "topics/t9/followers/m1".
 */
package com.zhihu.android.api.request;

import com.zhihu.android.api.response.UnFollowTopicResponse;

public class UnFollowTopicRequest extends AbstractZhihuRequest<UnFollowTopicResponse> {

    private final String mTopicId;

    private final String mMemberId;

    public UnFollowTopicRequest(String pTopicId, String pMemberId) {
        mTopicId = pTopicId;
        mMemberId = pMemberId;
    }

    public String getApiUrl() {
        return "topics/" + mTopicId + "/followers/" + mMemberId;
    }

    public String getHttpMethod() {
        return "DELETE";
    }

    public Class<UnFollowTopicResponse> getResponseClass() {
        return UnFollowTopicResponse.class;
    }

}
