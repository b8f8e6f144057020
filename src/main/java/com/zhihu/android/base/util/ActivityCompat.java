/*
 * Starts activities and passes the options bundle only on Jelly Bean or later. On older releases
 * the bundle is dropped and the plain start calls are used instead.
 */
package com.zhihu.android.base.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zhihu.android.base.util.system.SystemUtils;

public class ActivityCompat {
	
	public static void startActivity(Activity pActivity, Intent pIntent, Bundle pOptions) {
		if (SystemUtils.SDK_VERSION_JELLY_BEAN_OR_LATER) {
			JellyBeanImpl.startActivity(pActivity, pIntent, pOptions);
		} else {
			pActivity.startActivity(pIntent);
		}
	}
	
	public static void startActivityForResult(Activity pActivity, Intent pIntent, int pRequestCode, Bundle pOptions) {
		if (SystemUtils.SDK_VERSION_JELLY_BEAN_OR_LATER) {
			JellyBeanImpl.startActivityForResult(pActivity, pIntent, pRequestCode, pOptions);
		} else {
			pActivity.startActivityForResult(pIntent, pRequestCode);
		}
	}
	
	/**
	 * Holds the Bundle-taking Activity calls, which exist only from Jelly Bean, in a separate
	 * class. That class is reached only after the version check.
	 */
	private static class JellyBeanImpl {
		public static void startActivity(Activity pActivity, Intent pIntent, Bundle pOptions) {
			pActivity.startActivity(pIntent, pOptions);
		}
		
		public static void startActivityForResult(Activity pActivity, Intent pIntent, int pRequestCode, Bundle pOptions) {
			pActivity.startActivityForResult(pIntent, pRequestCode, pOptions);
		}
	}
}
