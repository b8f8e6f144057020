package com.zhihu.android.base.util.log;

import com.zhihu.android.base.util.debug.Debug;

/**
 * Writes a caught throwable to the log.
 */
public class LogUtils {

    public static void log(Throwable pThrowable) {
        Debug.e(pThrowable);
    }
}
