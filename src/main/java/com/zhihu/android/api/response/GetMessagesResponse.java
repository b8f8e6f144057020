package com.zhihu.android.api.response;

import com.zhihu.android.api.model.Messages;

/**
 * The answer to GetMessagesRequest.
 */
public class GetMessagesResponse extends AbstractZhihuResponse<Messages> {
    private static final long serialVersionUID = 1246422877255734719L;

    @Override
    protected Class<Messages> getContentClass() {
        return Messages.class;
    }
}
