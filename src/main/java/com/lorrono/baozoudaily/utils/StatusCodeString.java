/*
 * Holds user-facing messages for server status codes, such as the one TaskUtils toasts for 1008.
 */
package com.lorrono.baozoudaily.utils;

public class StatusCodeString {
    public static String DEFAULT = "";
    /**
     * 设备时间异常
     */
    public static String Status1008 = "手机时间异常，你穿越了吗？";
}
