package com.lorrono.ads.log;

import android.util.Log;

/**
 * The splash-ad module's log.
 */
public class ADSLog {
	private static final String TAG = "ADS";

	public static void d(String msg) {
		d(TAG, msg);
	}

	public static void d(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}
}
