/*
 * Stand-in for the Zhuge SDK's WifiHelper (no registry serves the SDK): the Wi-Fi service.
 */
package com.zhuge.common.util;

import android.content.Context;
import android.net.wifi.WifiManager;

public class WifiHelper {
    public final WifiManager wifiManager;

    public WifiHelper(Context context) {
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }
}
