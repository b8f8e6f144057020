/*
 * Ties the shared response base to Success, so getContentClass reports Success.class as the
 * content type.
 */
package com.zhihu.android.api.response;

import com.zhihu.android.api.model.Success;

public class UploadAvatarResponse extends AbstractZhihuResponse<Success> {

    private static final long serialVersionUID = 550215146539407771L;

    @Override
    protected Class<Success> getContentClass() {
        return Success.class;
    }

}
