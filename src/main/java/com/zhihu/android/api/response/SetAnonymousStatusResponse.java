/*
 * Ties the shared response base to AnonymousStatus: getContentClass reports AnonymousStatus.class
 * as the type of this response's content.
 */
package com.zhihu.android.api.response;

import com.zhihu.android.api.model.AnonymousStatus;

public class SetAnonymousStatusResponse extends AbstractZhihuResponse<AnonymousStatus> {

    private static final long serialVersionUID = 6435161487743394921L;

    @Override
    protected Class<AnonymousStatus> getContentClass() {
        return AnonymousStatus.class;
    }

}
