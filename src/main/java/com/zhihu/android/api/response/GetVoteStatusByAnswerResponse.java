package com.zhihu.android.api.response;

import com.zhihu.android.api.model.Voting;

/**
 * The answer to GetVoteStatusByAnswerRequest.
 */
public class GetVoteStatusByAnswerResponse extends AbstractZhihuResponse<Voting> {
    private static final long serialVersionUID = -2195486396739823709L;

    @Override
    protected Class<Voting> getContentClass() {
        return Voting.class;
    }
}
