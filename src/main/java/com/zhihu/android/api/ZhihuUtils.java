/*
 * Holds only the library's version string.
 */
package com.zhihu.android.api;

public class ZhihuUtils {

    public static final String VERSION = "1.0.0-beta";

}
