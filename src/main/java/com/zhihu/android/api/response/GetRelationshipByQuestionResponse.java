package com.zhihu.android.api.response;

import com.zhihu.android.api.model.Relationship;

/**
 * The answer to GetRelationshipByQuestionRequest.
 */
public class GetRelationshipByQuestionResponse extends AbstractZhihuResponse<Relationship> {
    private static final long serialVersionUID = -3998976369224638559L;

    @Override
    protected Class<Relationship> getContentClass() {
        return Relationship.class;
    }
}
