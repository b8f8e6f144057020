/*
 * Builds a POST to the active_mail path with one email parameter, given at construction, and reads
 * the reply as a SendActiveMailResponse.
 */
package com.zhihu.android.api.request;

import com.zhihu.android.api.response.SendActiveMailResponse;
import com.zhihu.android.api.util.ZhihuHashMap;

public class SendActiveMailRequest extends AbstractZhihuRequest<SendActiveMailResponse> {

    private final String mEmail;

    public SendActiveMailRequest(String pEmail) {
        mEmail = pEmail;
    }

    public String getApiUrl() {
        return "active_mail";
    }

    public String getHttpMethod() {
        return "POST";
    }

    public ZhihuHashMap getParams() {
        ZhihuHashMap params = new ZhihuHashMap();
        // The address is sent exactly as given; nothing here checks its form.
        params.put("email", mEmail);
        return params;
    }

    public Class<SendActiveMailResponse> getResponseClass() {
        return SendActiveMailResponse.class;
    }

}
