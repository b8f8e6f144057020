/*
 * Describes a POST that registers a push token for a user at an absolute install URL. Both values
 * go in a JSON body, and the reply is parsed as a PushTokenResponse.
 */
package com.zhihu.daily.android.request;

import com.zhihu.android.api.request.AbstractZhihuRequest;
import com.zhihu.android.api.util.ZhihuHashMap;
import com.zhihu.daily.android.response.PushTokenResponse;

public class PushTokenRequest extends AbstractZhihuRequest<PushTokenResponse> {
    private String mToken;
    private String mUid;
    /**
     * The user id comes first here, the reverse of the field order. Two String arguments given in
     * the wrong order still compile without error.
     */
    public PushTokenRequest(String uid, String token) {
        mUid = uid;
        mToken = token;
    }

    @Override
    public String getApiUrl() {
        return "http://push.news.example/api/v1/push/install";
    }

    @Override
    public String getHttpMethod() {
        return "POST";
    }

    @Override
    public boolean isJsonContent() {
        return true;
    }

    /**
     * The body holds exactly two entries: the push token and the user id.
     */
    @Override
    public ZhihuHashMap getParams() {
        ZhihuHashMap hashMap = new ZhihuHashMap();
        hashMap.put("token", mToken);
        hashMap.put("user_id",mUid);
        return hashMap;
    }

    @Override
    public Class<PushTokenResponse> getResponseClass() {
        return PushTokenResponse.class;
    }
}
