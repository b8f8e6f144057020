/*
 * Builds a PUT that marks notifications of one type as read, either one thread or all of them.
 * Both public constructors feed the private one: the id form fixes the type to UNREAD with
 * read-all off, and the type form leaves the id empty.
 */
package com.zhihu.android.api.request;

import android.text.TextUtils;

import com.zhihu.android.api.response.ReadNotificationResponse;
import com.zhihu.android.api.util.NotificationType;
import com.zhihu.android.api.util.ZhihuHashMap;

public class ReadNotificationRequest extends AbstractZhihuRequest<ReadNotificationResponse> {

    private final NotificationType mType;

    private final String mNotificationId;

    private final boolean mRedaAll;

    public ReadNotificationRequest(String pNotificationId) {
        this(NotificationType.UNREAD, pNotificationId, false);
    }

    public ReadNotificationRequest(NotificationType pType, boolean pReadAll) {
        this(pType, "", pReadAll);
    }

    private ReadNotificationRequest(NotificationType pType, String pNotificationId, boolean pReadAll) {
        mType = pType;
        mNotificationId = pNotificationId;
        mRedaAll = pReadAll;
    }

    public String getApiUrl() {
        return "notifications/" + mType.toString();
    }

    public String getHttpMethod() {
        return "PUT";
    }

    public ZhihuHashMap getParams() {
        ZhihuHashMap params = new ZhihuHashMap();
        // TextUtils.isEmpty is true for both null and "", so the empty id set by the type-only
        // constructor leaves thread_id out.
        if (!TextUtils.isEmpty(mNotificationId)) {
            params.put("thread_id", mNotificationId);
        }
        // action is always sent, either as read_all or as an empty string, e.g. the single-id form
        // sends thread_id together with action "".
        params.put("action", mRedaAll ? "read_all" : "");
        return params;
    }

    public Class<ReadNotificationResponse> getResponseClass() {
        return ReadNotificationResponse.class;
    }

}
