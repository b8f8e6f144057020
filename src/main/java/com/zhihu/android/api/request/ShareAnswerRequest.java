/*
 * Builds a POST that shares one answer through a chosen channel with accompanying text, e.g.
 * answer 12 gives "answers/12/share".
 */
package com.zhihu.android.api.request;

import com.zhihu.android.api.response.ShareAnswerResponse;
import com.zhihu.android.api.util.ShareType;
import com.zhihu.android.api.util.ZhihuHashMap;

public class ShareAnswerRequest extends AbstractZhihuRequest<ShareAnswerResponse> {

    private final long mAnswerId;

    private final ShareType mShareType;

    private final String mContent;

    public ShareAnswerRequest(long pAnsweriD, ShareType pShareType, String pContent) {
        mAnswerId = pAnsweriD;
        mShareType = pShareType;
        mContent = pContent;
    }

    public String getApiUrl() {
        return "answers/" + mAnswerId + "/share";
    }

    public String getHttpMethod() {
        return "POST";
    }

    public ZhihuHashMap getParams() {
        ZhihuHashMap params = new ZhihuHashMap();
        // The channel is sent as via, taken from the ShareType's toString text, so a null share
        // type throws here; the content is put as given.
        params.put("via", mShareType.toString());
        params.put("content", mContent);
        return params;
    }

    public Class<ShareAnswerResponse> getResponseClass() {
        return ShareAnswerResponse.class;
    }

}
