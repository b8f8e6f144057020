/*
 * Shortens a count for display: values below 1000, negatives included, print as is, larger ones
 * get a K or W suffix, and from 10,000,000 up a fixed marker is returned.
 */
package com.zhihu.android.base.util;

import java.text.DecimalFormat;

public class NumberUtils {

    public static String getFormattedString(long number) {
        String string;
        if (number < 1000) {
            string = String.valueOf(number);
        } else if (number >= 1000 && number < 10000) {
            DecimalFormat decimalFormat = new DecimalFormat("0.0K");
            // Integer division truncates before scaling, so 1234 gives 12, then 1.2, shown as
            // 1.2K.
            long num_k1 = number / 100;
            string = decimalFormat.format(num_k1 / 10.0);
        } else if (number >= 10000 && number < 100000) {
            DecimalFormat decimalFormat = new DecimalFormat("0.0W");
            // For example 56789 gives 567, then 56.7, shown as 56.7W.
            long num_w1 = number / 1000;
            string = decimalFormat.format(num_w1 / 10.0);
        } else if (number >= 100000 && number < 10000000) {
            DecimalFormat decimalFormat = new DecimalFormat("0W");
            // For example 1234567 gives 123, shown as 123W.
            long num_w = number / 10000;
            string = decimalFormat.format(num_w);
        } else {
            string = "+\u221e";
        }
        return string;
    }
}
