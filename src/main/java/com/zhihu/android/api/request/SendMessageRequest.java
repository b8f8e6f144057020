/*
 * Builds a POST to the messages path carrying a receiver id and the message content, both fixed at
 * construction.
 */
package com.zhihu.android.api.request;

import com.zhihu.android.api.response.SendMessageResponse;
import com.zhihu.android.api.util.ZhihuHashMap;

public class SendMessageRequest extends AbstractZhihuRequest<SendMessageResponse> {

    private final String mReceiverId;

    private final String mContent;

    public SendMessageRequest(String pReceiverId, String pContent) {
        mReceiverId = pReceiverId;
        mContent = pContent;
    }

    public String getApiUrl() {
        return "messages";
    }

    public String getHttpMethod() {
        return "POST";
    }

    public ZhihuHashMap getParams() {
        ZhihuHashMap params = new ZhihuHashMap();
        // The receiver travels as a parameter, not in the path, so the URL is the same for every
        // recipient.
        params.put("receiver_id", mReceiverId);
        params.put("content", mContent);
        return params;
    }

    public Class<SendMessageResponse> getResponseClass() {
        return SendMessageResponse.class;
    }

}
