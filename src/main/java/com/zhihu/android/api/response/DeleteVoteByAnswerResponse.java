/*
 * Response for removing a vote on an answer; the body is parsed as a Voting object.
 */
package com.zhihu.android.api.response;

import com.zhihu.android.api.model.Voting;

/**
 * 删除答案投票状态响应
 */
public class DeleteVoteByAnswerResponse extends AbstractZhihuResponse<Voting> {
    private static final long serialVersionUID = 4370737384250368683L;

    @Override
    protected Class<Voting> getContentClass() {
        return Voting.class;
    }
}
