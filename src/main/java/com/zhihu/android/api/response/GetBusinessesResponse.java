/*
 * Response listing industries; getContentClass makes the base class parse the body as a Businesses
 * object.
 */
package com.zhihu.android.api.response;

import com.zhihu.android.api.model.Businesses;

/**
 * 获取行业列表响应
 */
public class GetBusinessesResponse extends AbstractZhihuResponse<Businesses> {
    private static final long serialVersionUID = 4377496488475366155L;

    @Override
    protected Class<Businesses> getContentClass() {
        return Businesses.class;
    }
}
