/*
 * Ties the shared response base to Settings by reporting Settings.class from getContentClass as
 * the content type.
 */
package com.zhihu.android.api.response;

import com.zhihu.android.api.model.Settings;

public class SettingsResponse extends AbstractZhihuResponse<Settings> {

    private static final long serialVersionUID = -5051066885031669566L;

    @Override
    protected Class<Settings> getContentClass() {
        return Settings.class;
    }

}
