/*
 * Formats millisecond timestamps as date-time strings in the default time zone, either with a
 * pattern the caller gives or with the fixed "yyyy-MM-dd HH:mm:ss" pattern.
 */
package com.lorrono.baozoudaily.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {

    private static final SimpleDateFormat sSimpleDateFormat = new SimpleDateFormat();
    private static final SimpleDateFormat defaultFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public static String format(long timeInMills, String pattern) {
        // Each call replaces the shared formatter's pattern before formatting with it.
        sSimpleDateFormat.applyPattern(pattern);
        return sSimpleDateFormat.format(new Date(timeInMills));
    }

    public static String getTimeString(long timeInMills) {
        return defaultFormat.format(new Date(timeInMills));
    }

}
