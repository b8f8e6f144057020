/*
 * Response type with no fields of its own beyond its serialization version id.
 */
package com.zhihu.daily.android.model;

import com.zhihu.android.api.model.AbstractZhihuGenericJson;

public class ResponseInfo extends AbstractZhihuGenericJson {

    private static final long serialVersionUID = -5529685111742107006L;
}
