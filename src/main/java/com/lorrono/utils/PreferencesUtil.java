/*
 * Wraps the private SharedPreferences file "main_preferences" in a lazily created shared instance
 * that exposes one boolean setting.
 */
package com.lorrono.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesUtil {
	private static PreferencesUtil preferencesUtil;
	public static final String PREFERENCES_NAME = "main_preferences";
	private SharedPreferences sharedPreferences;

	/**
	 * 是否仅在wifi下加载大图,默认true
	 */
	public static final String LOAD_SRCIMAGE_WIFI = "LOAD_SRCIMAGE_WIFI";
	
	/**
	 * Only the first caller's context opens the file. Contexts passed on later calls are ignored.
	 */
	public static PreferencesUtil getInstance(Context context) {
		if (preferencesUtil == null) {
			preferencesUtil = new PreferencesUtil(context);
		}
		return preferencesUtil;
	}

	private PreferencesUtil(Context context) {
		sharedPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
	}
	

	public void setLoadSrcimageWifi(boolean isLoadSrcimageWifi) {
		SharedPreferences.Editor edit = sharedPreferences.edit();
		edit.putBoolean(LOAD_SRCIMAGE_WIFI, isLoadSrcimageWifi);
		// commit writes synchronously and returns only after the write.
		edit.commit();
	}

	public boolean getLoadSrcimageWifi() {
		// Returns true when the key has never been written.
		return sharedPreferences.getBoolean(LOAD_SRCIMAGE_WIFI, true);
	}

}
