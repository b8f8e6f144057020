/*
 * Creates a collection by POSTing its title, description and public flag to "collections", and
 * reads the reply as CreateCollectionResponse.
 */
package com.zhihu.android.api.request;

import com.zhihu.android.api.response.CreateCollectionResponse;
import com.zhihu.android.api.util.ZhihuHashMap;

public class CreateCollectionRequest extends AbstractZhihuRequest<CreateCollectionResponse> {

    private final String mTitle;
    private final String mDescription;
    private final boolean mPublic;

    public CreateCollectionRequest(String pTitle, String pDescription, boolean pPublic) {
        mTitle = pTitle;
        mDescription = pDescription;
        mPublic = pPublic;
    }

    @Override
    public String getApiUrl() {
        return "collections";
    }

    @Override
    public String getHttpMethod() {
        return "POST";
    }

    @Override
    public ZhihuHashMap getParams() {
        ZhihuHashMap params = new ZhihuHashMap();
        params.put("title", mTitle);
        params.put("description", mDescription);
        // The flag goes into the parameter map as a boolean; how it is encoded is left to
        // ZhihuHashMap and the HTTP layer.
        params.put("is_public", mPublic);
        return params;
    }

    @Override
    public Class<CreateCollectionResponse> getResponseClass() {
        return CreateCollectionResponse.class;
    }

}
