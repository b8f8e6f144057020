package com.zhihu.android.api.response;

import com.zhihu.android.api.model.Relationship;

/**
 * The answer to GetRelationshipByAnswerRequest.
 */
public class GetRelationshipByAnswerResponse extends AbstractZhihuResponse<Relationship> {
    private static final long serialVersionUID = -3660562159735942252L;

    @Override
    protected Class<Relationship> getContentClass() {
        return Relationship.class;
    }
}
