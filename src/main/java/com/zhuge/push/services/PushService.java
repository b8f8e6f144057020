/*
 * Keeps a PushClient connection alive and serves commands that arrive as start intents. Each start
 * checks the network, and when no connected client exists it registers on a background thread
 * instead of running the command. Otherwise the "cmd" extra picks one of three actions: 1 fetches
 * a client id for an app key and broadcasts it to that app, 2 checks the connection and
 * re-registers when offline, and 3 acknowledges a message. The static started and registering
 * flags are shared across instances, and onDestroy closes the client and shuts down the executor.
 */
package com.zhuge.push.services;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.zhuge.common.util.PushUtils;
import com.zhuge.common.util.TelephonyHelper;
import com.zhuge.common.util.WifiHelper;
import com.zhuge.push.core.HashUtil;
import com.zhuge.push.core.PushClient;
import com.zhuge.push.core.PushLog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PushService extends Service {

    String deviceId;
    /**
     * These flags are static, so they outlive a service instance; started is set on every start
     * command and cleared in onDestroy.
     */
    static boolean started = false;
    static boolean registering = false;
    PushClient pushClient = null;

    ExecutorService executor = Executors.newFixedThreadPool(2);

    @Override
    public int onStartCommand(Intent intent, int flags,
            int startId) {
        try {
            PushLog.log("启动:" + started + "|did:" + deviceId);

            started = true;
            if (!PushUtils.isNetworkAvailable(this
                    .getApplicationContext())) {
                // With no network the command is dropped rather than queued.
                return super.onStartCommand(intent, flags, startId);
            }

            if (pushClient == null || !pushClient.connected) {// 没有连接状态直接使用新线程去注册
                // The flag is set before the work starts, so later starts without a connection
                // skip registering until it is cleared.
                if (!registering) { // 保证同时只能处理一个注册请求
                    registering = true;
                    register();
                }
                return super.onStartCommand(intent, flags, startId);
            }

            // Without a cmd extra, the start acts as the online check, command 2.
            int cmd = intent.getIntExtra("cmd", 2);
            Bundle bundle = intent.getBundleExtra("data");

            switch (cmd) {
                case 1 :
                    if (bundle != null)
                        try {
                            String appKey = bundle.getString("appKey");
                            String pkg = bundle.getString("pkg");
                            String cid = pushClient.getClientId(appKey);
                            // The reply goes only to the requesting package, as pkg + ".recieve",
                            // the action that UserReciever stores as the client id.
                            Intent broadcast = new Intent(pkg + ".recieve");
                            broadcast.setPackage(pkg);
                            broadcast.putExtra("cid", cid);
                            sendBroadcast(broadcast);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    break;
                case 2 :
                    try {
                        boolean online = pushClient.isOnline();
                        PushLog.log(online + ":online");
                        if (!online) {// 判断是否在线，不在重新登录
                            PushLog.log("重新登录");
                            registering = true;
                            register();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 3 :
                    try {
                        if (bundle != null) {
                            String appid = bundle.getString("appid");
                            String mid = bundle.getString("mid");
                            pushClient.ackMessage(appid, mid);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        } catch (Exception e) {
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private String buildDeviceId() {
        TelephonyHelper telephonyHelper = null;

        String imei = null;

        try {
            telephonyHelper = new TelephonyHelper(getApplicationContext());
            imei = telephonyHelper.telephonyManager.getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
            PushLog.log("获取imei失败，检查权限READ_PHONE_STATE");
        }

        WifiHelper wifiHelper = null;

        String mac = null;

        try {
            wifiHelper = new WifiHelper(getApplicationContext());
            mac = wifiHelper.wifiManager.getConnectionInfo().getMacAddress();
        } catch (Exception e) {
            e.printStackTrace();
            PushLog.log("获取MAC失败，检查权限ACCESS_WIFI_STATE");
        }

        // The service stops itself only when both lookups fail. If one is null, string
        // concatenation hashes the text "null" in its place; for example, a null IMEI and a MAC m
        // hash "null" + m.
        if (mac == null && imei == null) {
            stopSelf();
            return null;
        }

        String id = HashUtil.hash(imei + mac);

        return id;
    }

    private void register() {
        // The IMEI and MAC lookups run on the thread that called onStartCommand; only the
        // registration itself moves to a new thread.
        deviceId = buildDeviceId();
        if (deviceId == null) {
            // The flag is cleared on failure so that a later start can try again.
            registering = false;
            return;
        }
        PushLog.log("设备id:" + deviceId);
        try {
            new Thread(new RegisterRunnable(this)).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        PushLog.log("关啦");
        if (this.pushClient != null) {
            this.pushClient.close();
        }
        // shutdownNow interrupts running tasks and discards queued ones, and the executor cannot
        // be reused afterwards without recreateExecutor.
        executor.shutdownNow();
        PushLog.log("shutdown:" + executor.isShutdown());
        PushService.started = false;
        super.onDestroy();
    }

    /**
     * Either branch ends with a fresh two-thread pool, and a pool that is still running is shut
     * down first, interrupting its tasks. synchronized keeps two callers from replacing the pool
     * at the same time.
     */
    public final synchronized void recreateExecutor() {
        if (executor.isShutdown()) {
            executor = Executors.newFixedThreadPool(2);
        } else {
            executor.shutdownNow();
            executor = Executors.newFixedThreadPool(2);
        }
    }

}
