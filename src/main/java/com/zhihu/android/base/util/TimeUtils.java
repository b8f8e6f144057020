/*
 * Formats epoch milliseconds with a caller-supplied pattern through one shared formatter,
 * reapplying the pattern on every call.
 */
package com.zhihu.android.base.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {

    private final static SimpleDateFormat sSimpleDateFormat = new SimpleDateFormat();

    public static String format(long timeInMillis, String pattern) {
        sSimpleDateFormat.applyPattern(pattern);
        return sSimpleDateFormat.format(new Date(timeInMillis));
    }
}
