/*
 * Stand-in for the Zhuge push SDK's registration of the device with its push server (no registry
 * serves the SDK and there is no such server here): no connection is made, so the service stays
 * without a push client and is free to try again on its next start.
 */
package com.zhuge.push.services;

import com.zhuge.push.core.PushLog;

public class RegisterRunnable implements Runnable {
    private final PushService service;

    public RegisterRunnable(PushService service) {
        this.service = service;
    }

    @Override
    public void run() {
        PushLog.log("no push server for " + service.deviceId);
        PushService.registering = false;
    }
}
