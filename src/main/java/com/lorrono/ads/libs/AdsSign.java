package com.lorrono.ads.libs;

import android.content.Context;

import java.security.MessageDigest;
import java.util.Hashtable;
import java.util.TreeMap;

/**
 * Signs the parameters of an ads API request: the MD5 (lower-case hex) of the parameters sorted by
 * name as name=value joined with '&', followed by the package name of the calling app.
 */
public class AdsSign {

	public static String getApiSign(Context ctx, Hashtable<String, String> params, String pkg) {
		StringBuilder sb = new StringBuilder();
		for (java.util.Map.Entry<String, String> e : new TreeMap<String, String>(params).entrySet()) {
			if (sb.length() > 0)
				sb.append('&');
			sb.append(e.getKey()).append('=').append(e.getValue());
		}
		sb.append(pkg);
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest)
				hex.append(String.format("%02x", b & 0xff));
			return hex.toString();
		} catch (Exception e) {
			return null;
		}
	}
}
