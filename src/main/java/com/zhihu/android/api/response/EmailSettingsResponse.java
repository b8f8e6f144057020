/*
 * Response carrying email settings, which the base class parses from JSON into an EmailSettings
 * object.
 */
package com.zhihu.android.api.response;

import com.zhihu.android.api.model.EmailSettings;

/**
 * Email设置响应
 */
public class EmailSettingsResponse extends AbstractZhihuResponse<EmailSettings> {
    private static final long serialVersionUID = -2855545563538870608L;

    @Override
    protected Class<EmailSettings> getContentClass() {
        return EmailSettings.class;
    }
}
