/*
 * Ties the shared response base to Collection, so getContentClass reports Collection.class as the
 * content type.
 */
package com.zhihu.android.api.response;

import com.zhihu.android.api.model.Collection;

public class UpdateCollectionResponse extends AbstractZhihuResponse<Collection> {

    private static final long serialVersionUID = -5939553142141042876L;

    @Override
    protected Class<Collection> getContentClass() {
        return Collection.class;
    }

}
