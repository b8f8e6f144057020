/*
 * Ties the shared response base to ThankedStatus, so getContentClass reports ThankedStatus.class
 * as the content type.
 */
package com.zhihu.android.api.response;

import com.zhihu.android.api.model.ThankedStatus;

public class ThankAnswerResponse extends AbstractZhihuResponse<ThankedStatus> {

    private static final long serialVersionUID = -1877774628058753971L;

    @Override
    protected Class<ThankedStatus> getContentClass() {
        return ThankedStatus.class;
    }

}
