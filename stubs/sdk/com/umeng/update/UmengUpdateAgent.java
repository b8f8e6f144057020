/*
 * Stand-in for UMeng's update agent (com.umeng.update; no registry serves it). No update service is
 * reachable, so a check finds no update and shows nothing.
 */
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {
    public static void update(Context context) {
    }
}
