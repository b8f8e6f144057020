/*
 * Stand-in for the Baifendian (BFD) recommendation and analytics SDK's core behind BfdAgent (no
 * registry serves it): nothing is sent anywhere, and no recommendation comes back, so the handlers
 * that BfdAgent passes for results are never called.
 */
package com.brarizo.mobile;

import android.content.Context;
import android.os.Handler;

import java.util.Map;

import org.json.JSONArray;

public class BfdAgentHelper {

    public static class RecommendResult {
        public String recommendRequestId;
        public JSONArray result;
    }

    public static BfdAgentHelper createInstance() {
        return new BfdAgentHelper();
    }

    public void onResume(Context context) {
    }

    public void onPause(Context context) {
    }

    public void onVisit(Context context, String itemId, Map<String, String> props) {
    }

    public void onPageStart(Context context, String pageName) {
    }

    public void onPageEnd(Context context, String pageName) {
    }

    public void onAddCart(Context context, String itemId, double itemPrice, int quantity, Map<String, String> props) {
    }

    public void onRmCart(Context context, String itemId, Map<String, String> props) {
    }

    public void onOrder(Context context, String orderId, String[] itemId, double[] itemPrice, int[] quantity,
            double orderAmount, Map<String, String> props) {
    }

    public void onPay(Context context, String userId, String orderId, String[] itemId, double[] itemPrice,
            int[] quantity, double orderAmount, Map<String, String> props) {
    }

    public void onSearch(Context context, String keyword, Map<String, String> props) {
    }

    public void onSearch(Context context, String recommendId, Map<String, String> props, Handler handler) {
    }

    public void onEvent(Context context, String eventId, String label, Map<String, String> props) {
    }

    public void onEventDuration(Context context, String eventId, String label, long duration, Map<String, String> props) {
    }

    public void onEventBegin(Context context, String eventId, String label) {
    }

    public void onEventEnd(Context context, String eventId, String label, Map<String, String> props) {
    }

    public void onPosition(Context context, double latitude, double longitude, Map<String, String> props) {
    }

    public void onFeedback(Context context, String reid, String iid, Map<String, String> props) {
    }

    public void onDFeedback(Context context, String[] reids, Map<String, String> props) {
    }

    public void onAddUser(Context context, String userId, Map<String, Object> props) {
    }

    public void onAddItem(Context context, String iid, Map<String, Object> props) {
    }

    public void onRmItem(Context context, String iid, Map<String, Object> props) {
    }

    public void recommend(Context context, String recommendId, Map<String, String> props, Handler handler) {
    }

    public void recommendX(Context context, String adId, Map<String, String> props, Handler handler) {
    }

    public void recommendP(Context context, String[] pids, Map<String, String> props, Handler handler) {
    }
}
