/*
 * Maps an API error response body, reading the message, debug info, numeric status and bound
 * services from their JSON keys through the Key annotations.
 */
package com.zhihu.daily.android.model;

import com.google.api.client.util.Key;
import com.zhihu.android.api.model.AbstractZhihuGenericJson;

import java.util.List;

public class ApiError extends AbstractZhihuGenericJson {

    private static final long serialVersionUID = 6972371674853515078L;

    @Key("error_msg")
    private String errorMessage;

    @Key("debug_info")
    private String debugMessage;

    @Key("status")
    private int mCode;

    @Key("bound_services")
    private List<String> boundServices;

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getDebugMessage() {
        return debugMessage;
    }

    public int getCode() {
        return mCode;
    }

    public List<String> getBoundServices() {
        return boundServices;
    }

    @Override
    public String toString() {
        // With status 3 and error_msg "x" this gives "Code:3 | Message:x"; an absent status reads
        // as 0.
        return "Code:" + getCode() + " | Message:" + getErrorMessage();
    }
}
