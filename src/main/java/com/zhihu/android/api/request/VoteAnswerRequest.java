/*
 * Posts a vote on an answer to "answers/<id>/voters", sending the integer vote as the "voting"
 * parameter. The reply is parsed as a VoteAnswerResponse.
 */
package com.zhihu.android.api.request;

import com.zhihu.android.api.response.VoteAnswerResponse;
import com.zhihu.android.api.util.ZhihuHashMap;

/**
 * 赞同/反对答案请求
 */
public class VoteAnswerRequest extends AbstractZhihuRequest<VoteAnswerResponse> {
    private final long mAnswerId;
    /**
     * Sent as given, with no range check in this class.
     */
    private final int mVoting;

    public VoteAnswerRequest(final long answerId, final int voting) {
        mAnswerId = answerId;
        mVoting = voting;
    }

    @Override
    public String getApiUrl() {
        // Example: answer 7 gives "answers/7/voters".
        return "answers/" + mAnswerId + "/voters";
    }

    @Override
    public String getHttpMethod() {
        return "POST";
    }

    @Override
    public ZhihuHashMap getParams() {
        ZhihuHashMap params = new ZhihuHashMap();
        params.put("voting", mVoting);
        return params;
    }

    @Override
    public Class<VoteAnswerResponse> getResponseClass() {
        return VoteAnswerResponse.class;
    }
}
