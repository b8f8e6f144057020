package com.pelranor.common;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's stand-in for the engine's native side (no cocos2d-x library here): Robolectric shadows
 * of the bridges' native entries, recording each call the Java side makes into the engine.
 */
public final class Engine {
    public static final List<String> calls = new ArrayList<>();
    private static int orders;

    @Implements(AndroidApi.class)
    public static class Api {
        @Implementation
        protected static void nativeCallBackImageTake(int iHasCatchImage) {
            calls.add("image " + iHasCatchImage);
        }

        @Implementation
        protected static void nativeCallBackIntentMsg(String strMsg, String strImagePath, String strTmp) {
            calls.add("msg " + strMsg + "|" + strImagePath + "|" + strTmp);
        }

        @Implementation
        protected static void nativeSendSetUserNameAndPwdReq(String name, String pwd) {
            calls.add("user " + name + "|" + pwd);
        }
    }

    @Implements(AndroidApiSdk.class)
    public static class Sdk {
        /** The engine asks its server for an order; here each request gets a new order id. */
        @Implementation
        protected static String nativeCallBackGetOrderId(int iPayPrice, int iInFullType, int iPayCode, String strOrderIdOld, String strThirdId) {
            return "ok_WW" + (++orders);
        }

        @Implementation
        protected static void nativeCallBackSdkPay(int iPayReuslt, String strExtra, int iInFullType) {
            calls.add("pay " + iPayReuslt + " " + strExtra + " " + iInFullType);
        }
    }
}
