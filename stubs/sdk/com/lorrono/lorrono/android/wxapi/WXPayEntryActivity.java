/*
 * Stand-in for the WeChat pay entry (the activity that WeChat calls back after a payment; the
 * first commit does not have it, and there is no WeChat app to pay with): a payment answers as
 * cancelled, and nothing is paid.
 */
package com.lorrono.lorrono.android.wxapi;

import android.app.Activity;

import com.pelranor.common.AndroidApiSdk;

public class WXPayEntryActivity extends Activity {

    public static void Pay(int iPayId, String strOrderId, String strExtra, float fPrice) {
        AndroidApiSdk.CallBackPayReuslt(-1, "取消充值");
    }

    public static class WXSafePay {
        public static void WXPayBugHandle() {
        }
    }
}
