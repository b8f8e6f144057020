package com.zhihu.android.api.response;

import com.zhihu.android.api.model.Message;

/**
 * The answer to SendMessageRequest.
 */
public class SendMessageResponse extends AbstractZhihuResponse<Message> {
    private static final long serialVersionUID = 211082771633896427L;

    @Override
    protected Class<Message> getContentClass() {
        return Message.class;
    }
}
