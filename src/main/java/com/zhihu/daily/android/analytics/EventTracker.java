package com.zhihu.daily.android.analytics;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Records a user-behaviour event (category, action, label, value) with the analytics service.
 */
public class EventTracker {

    public static void track(Context context, String category, String action, String label, Long value) {
        Map<String, String> attributes = new HashMap<String, String>();
        attributes.put("action", action);
        attributes.put("label", label);
        attributes.put("value", String.valueOf(value));
        MobclickAgent.onEvent(context, category, attributes);
    }
}
