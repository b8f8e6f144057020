/*
 * Stand-in for the Zhuge push SDK's connection to its push server (no registry serves the SDK and
 * there is no such server here): it is never connected, has no client id and delivers nothing.
 */
package com.zhuge.push.core;

public class PushClient {
    public boolean connected = false;

    public String getClientId(String appKey) {
        return null;
    }

    public boolean isOnline() {
        return connected;
    }

    public void ackMessage(String appId, String messageId) {
    }

    public void close() {
        connected = false;
    }
}
