/*
 * Ties the shared response base to CommentVoting, so getContentClass reports CommentVoting.class
 * as the content type.
 */
package com.zhihu.android.api.response;

import com.zhihu.android.api.model.CommentVoting;

public class VoteCommentResponse extends AbstractZhihuResponse<CommentVoting> {

    private static final long serialVersionUID = 1742961441926348659L;

    @Override
    protected Class<CommentVoting> getContentClass() {
        return CommentVoting.class;
    }

}
