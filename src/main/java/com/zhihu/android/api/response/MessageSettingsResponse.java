package com.zhihu.android.api.response;

import com.zhihu.android.api.model.MessageSettings;

/**
 * The answer to SetMessageSettingsRequest.
 */
public class MessageSettingsResponse extends AbstractZhihuResponse<MessageSettings> {
    private static final long serialVersionUID = 1229804747296879530L;

    @Override
    protected Class<MessageSettings> getContentClass() {
        return MessageSettings.class;
    }
}
