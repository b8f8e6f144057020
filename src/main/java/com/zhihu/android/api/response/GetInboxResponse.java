package com.zhihu.android.api.response;

import com.zhihu.android.api.model.Messages;

/**
 * The answer to GetInboxRequest.
 */
public class GetInboxResponse extends AbstractZhihuResponse<Messages> {
    private static final long serialVersionUID = 2003798035986388490L;

    @Override
    protected Class<Messages> getContentClass() {
        return Messages.class;
    }
}
