/*
 * Stand-in for the Zhuge SDK's TelephonyHelper (no registry serves the SDK): the telephony service.
 */
package com.zhuge.common.util;

import android.content.Context;
import android.telephony.TelephonyManager;

public class TelephonyHelper {
    public final TelephonyManager telephonyManager;

    public TelephonyHelper(Context context) {
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }
}
