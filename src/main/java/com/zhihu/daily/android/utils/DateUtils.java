/*
 * Formats time spans for display: a coarse relative age for offline content, and a countdown to
 * the next automatic cache clear, read from the default preferences. Both compare against
 * System.currentTimeMillis() at the moment of the call.
 */
package com.zhihu.daily.android.utils;

import android.content.Context;
import android.preference.PreferenceManager;
import android.text.format.DateFormat;

import com.lorrono.lorrono.android.R;

import java.util.Date;

public class DateUtils {
    private static final long ONE_MINUTE_MILLS = 60 * 1000;
    private static final long ONE_HOUR_MILLS = ONE_MINUTE_MILLS * 60;
    private static final long ONE_DAY_MILLS = ONE_HOUR_MILLS * 24;
    public static final long ONE_WEEK_MILLS = ONE_DAY_MILLS * 7;
    /**
     * Months and years are fixed 30-day and 365-day spans, so these counts are approximate.
     */
    private static final long ONE_MONTH_MILLS = ONE_DAY_MILLS * 30;
    private static final long ONE_YEAR_MILLS = ONE_DAY_MILLS * 365;

    /**
     * Picks the largest unit the age strictly exceeds and divides by it; a 10-day age is over a
     * week but not a month, giving 10 / 7 = 1 week. Ages of one day or less, including future
     * times with a negative diff, show the clock time of timeMills as kk:mm instead.
     */
    public static String offlineTimeString(Context cnt, long timeMills) {
        long nowMills = System.currentTimeMillis();
        long diff = nowMills - timeMills;
        String result = "";
        if (diff > ONE_YEAR_MILLS) {
            result = cnt.getString(R.string.offline_years_ago, diff / ONE_YEAR_MILLS);
        } else if (diff > ONE_MONTH_MILLS) {
            result = cnt.getString(R.string.offline_months_ago, diff / ONE_MONTH_MILLS);
        } else if (diff > ONE_WEEK_MILLS) {
            result = cnt.getString(R.string.offline_weeks_ago, diff / ONE_WEEK_MILLS);
        } else if (diff > ONE_DAY_MILLS) {
            result = cnt.getString(R.string.offline_days_ago, diff / ONE_DAY_MILLS);
        } else {
            result = DateFormat.format("kk:mm", new Date(timeMills).getTime()).toString();
        }
        return result;
    }

    public static String cleanMemTimeString(Context cnt) {
        long nowtime = System.currentTimeMillis();
        // Reads the scheduled clear time stored under cleanMemDate; -1 marks it as unset and
        // yields an empty string.
        long lastDate = PreferenceManager.getDefaultSharedPreferences(cnt).getLong("cleanMemDate", -1);
        String tips = "";
        if (lastDate == -1) {
            tips = "";
        } else {
            // Remaining time until the stored moment; 2 days 5 hours left gives 2 and 5 in the
            // first branch. Spans over a week, under a minute, or already past all return an empty
            // string.
            long timeNextClear = lastDate - nowtime;
            if (timeNextClear <= ONE_WEEK_MILLS && timeNextClear >= ONE_DAY_MILLS) {
                tips = (timeNextClear / ONE_DAY_MILLS) + "天" + (timeNextClear % ONE_DAY_MILLS) / ONE_HOUR_MILLS + "小时后自动清除缓存";
            } else if (timeNextClear < ONE_DAY_MILLS && timeNextClear >= ONE_HOUR_MILLS) {
                tips = (timeNextClear / ONE_HOUR_MILLS) + "小时后自动清除缓存";
            } else if (timeNextClear < ONE_HOUR_MILLS && timeNextClear >= ONE_MINUTE_MILLS) {
                tips = (timeNextClear / ONE_MINUTE_MILLS) + "分钟后自动清除缓存";
            }
        }
        return tips;
    }
}
