/*
 * Wraps the "success" flag of a push-related response; isSuccess reports it, and it is false when
 * never set.
 */
package com.zhihu.daily.android.model;

import com.google.api.client.util.Key;
import com.zhihu.android.api.model.AbstractZhihuGenericJson;

public class PushResult extends AbstractZhihuGenericJson {

    private static final long serialVersionUID = 6866348875642643547L;

    @Key("success")
    private boolean isSuccess;

    public boolean isSuccess() {
        return isSuccess;
    }
}
