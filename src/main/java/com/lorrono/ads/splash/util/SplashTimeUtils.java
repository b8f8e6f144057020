/*
 * Converts between "yyyy-MM-dd HH:mm:ss" strings and epoch milliseconds in the default time zone,
 * returning 0 or an empty string when a conversion fails.
 */
package com.lorrono.ads.splash.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SplashTimeUtils {

	public static long date2TimeStamp(String date_str) {
		long timeStamp = 0;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			// A null or unparsable string throws; the stack trace is printed and the method
			// returns 0.
			timeStamp = sdf.parse(date_str).getTime();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return timeStamp;
	}


	public static String timeStamp2Data(long timestamp){
		String dataStr = "";
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			dataStr = sdf.format(new Date(timestamp));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dataStr;
	}
}
