package com.lorrono.utils.log;

import android.os.SystemClock;
import android.util.Log;

/**
 * Start-up timing: a MarkerLog notes the time of each step and logs them all when finished.
 */
public class TraceLog {

    public static class MarkerLog {
        private final long mStart = SystemClock.elapsedRealtime();
        private final StringBuilder mSteps = new StringBuilder();

        public void add(String name) {
            mSteps.append(' ').append(name).append('=').append(SystemClock.elapsedRealtime() - mStart).append("ms");
        }

        public void finish(String header) {
            Log.d("TraceLog", header + ":" + mSteps);
        }
    }
}
