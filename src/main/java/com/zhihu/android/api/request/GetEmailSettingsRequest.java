/*
 * Describes a non-paged GET of the fixed "settings/email" path. The reply is decoded into the
 * email-settings response class, and the request takes no parameters.
 */
package com.zhihu.android.api.request;

import com.zhihu.android.api.response.EmailSettingsResponse;

public class GetEmailSettingsRequest extends AbstractZhihuRequest<EmailSettingsResponse> {
    public String getApiUrl() {
        return "settings/email";
    }

    public String getHttpMethod() {
        return "GET";
    }

    public Class<EmailSettingsResponse> getResponseClass() {
        return EmailSettingsResponse.class;
    }
}
