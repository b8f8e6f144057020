package com.zhihu.android.api.response;

import com.zhihu.android.api.model.PushSettings;

/**
 * The answer to GetPushSettingsRequest and SetPushSettingsRequest.
 */
public class PushSettingsResponse extends AbstractZhihuResponse<PushSettings> {
    private static final long serialVersionUID = -2027428282728104202L;

    @Override
    protected Class<PushSettings> getContentClass() {
        return PushSettings.class;
    }
}
