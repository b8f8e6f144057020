package com.zhihu.android.api.response;

import com.zhihu.android.api.model.Voting;

/**
 * The answer to GetMemberVoteStatusByAnswerRequest.
 */
public class GetMemberVoteStatusByAnswerResponse extends AbstractZhihuResponse<Voting> {
    private static final long serialVersionUID = 3108273047020473097L;

    @Override
    protected Class<Voting> getContentClass() {
        return Voting.class;
    }
}
