/*
 * Stand-in for the UMeng social SDK's Config (not served by any registry): the app only sets the
 * progress dialog that sharing shows.
 */
package com.umeng.socialize;

import android.app.Dialog;

public class Config {
    public static Dialog dialog;
}
