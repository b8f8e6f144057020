/*
 * Ties the shared response base to Voting, so getContentClass reports Voting.class as the content
 * type.
 */
package com.zhihu.android.api.response;

import com.zhihu.android.api.model.Voting;

public class VoteAnswerResponse extends AbstractZhihuResponse<Voting> {

    private static final long serialVersionUID = 415491106119206445L;

    @Override
    protected Class<Voting> getContentClass() {
        return Voting.class;
    }

}
