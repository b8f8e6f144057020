/*
 * Stand-in for Alipay's PayTask (com.alipay.sdk:alipaysdk-android; not reachable from here): no
 * payment service is there, so every payment answers as cancelled by the user (resultStatus 6001),
 * and nothing is paid.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "cancelled");
        result.put("result", "");
        return result;
    }
}
