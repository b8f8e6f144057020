// Stand-in for iFlytek voiceads' IFLYNativeAd (the native-ad loader), which no registry serves.
// It only keeps the parameters set on it; the ad service is unavailable here.
package com.iflytek.voiceads;

import java.util.HashMap;
import java.util.Map;

public class IFLYNativeAd {
    private final Map<String, String> parameters = new HashMap<String, String>();

    public void setParameter(String key, String value) {
        parameters.put(key, value);
    }
}
