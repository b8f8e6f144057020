/*
 * Builds a PUT to the notifications/count path that names one notification tab, its only
 * parameter, and reads the reply as a new-notifications count response.
 */
package com.zhihu.android.api.request;

import com.zhihu.android.api.response.NewNotificationsCountResponse;
import com.zhihu.android.api.util.NotificationType;
import com.zhihu.android.api.util.ZhihuHashMap;

public class MakeNotificationsOldRequest extends AbstractZhihuRequest<NewNotificationsCountResponse> {

    private final NotificationType mNotificationType;

    public MakeNotificationsOldRequest(NotificationType pNotificationType) {
        mNotificationType = pNotificationType;
    }

    public String getApiUrl() {
        return "notifications/count";
    }

    public String getHttpMethod() {
        return "PUT";
    }

    public ZhihuHashMap getParams() {
        ZhihuHashMap params = new ZhihuHashMap();
        // The tab value is the enum's toString text, so changing that text changes what the server
        // receives; a null type throws here.
        params.put("tab", mNotificationType.toString());
        return params;
    }

    public Class<NewNotificationsCountResponse> getResponseClass() {
        return NewNotificationsCountResponse.class;
    }

}
