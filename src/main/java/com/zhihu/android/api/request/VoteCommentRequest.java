/*
 * Votes for a comment or withdraws the vote, with one boolean choosing both the path and the
 * method: POST to the voters list, or DELETE of a single member's entry. The reply is parsed as a
 * VoteCommentResponse.
 */
package com.zhihu.android.api.request;

import com.zhihu.android.api.response.VoteCommentResponse;

/**
 * 赞同/取消赞同评论请求
 */
public class VoteCommentRequest extends AbstractZhihuRequest<VoteCommentResponse> {
    private final long mCommentId;
    private final String mMemberId;
    private final boolean mVoting;

    public VoteCommentRequest(final long commentId, final String memberId, final boolean voting) {
        mCommentId = commentId;
        mMemberId = memberId;
        mVoting = voting;
    }

    @Override
    public String getApiUrl() {
        // Example: comment 5, member "m" and voting false give "comments/5/voters/m"; the member
        // id is used only in this branch.
        return mVoting ? "comments/" + mCommentId + "/voters" : "comments/" + mCommentId + "/voters/" + mMemberId;
    }

    @Override
    public String getHttpMethod() {
        return mVoting ? "POST" : "DELETE";
    }

    @Override
    public Class<VoteCommentResponse> getResponseClass() {
        return VoteCommentResponse.class;
    }
}
