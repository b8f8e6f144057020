/*
 * Describes a paged fetch of a topic's followers. Unlike the numeric ids used by collection and
 * question requests, the topic id here is a string.
 */
package com.zhihu.android.api.request;

import com.zhihu.android.api.response.GetFollowersByTopicResponse;

public class GetFollowersByTopicRequest extends AbstractPagingRequest<GetFollowersByTopicResponse> {
    private final String mTopicId;

    public GetFollowersByTopicRequest(String pTopicId) {
        this.mTopicId = pTopicId;
    }

    public String getApiUrl() {
        // Topic id "t1" yields "topics/t1/followers".
        return "topics/" + this.mTopicId + "/followers";
    }

    public Class<GetFollowersByTopicResponse> getResponseClass() {
        return GetFollowersByTopicResponse.class;
    }
}
