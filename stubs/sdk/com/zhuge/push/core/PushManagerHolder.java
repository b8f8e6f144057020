/*
 * Stand-in for the Zhuge push SDK's holder of the one PushManager (no registry serves the SDK).
 */
package com.zhuge.push.core;

public class PushManagerHolder {
    public static final PushManager instance = new PushManager();
}
