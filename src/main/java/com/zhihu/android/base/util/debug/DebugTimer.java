package com.zhihu.android.base.util.debug;

import java.util.ArrayList;
import java.util.List;

/**
 * Times named sections: begin starts one, split notes a point in it, end closes it. dump writes
 * what was noted at the given level, and may then start over.
 */
public class DebugTimer {

    private final DebugLevel mDebugLevel;
    private final String mLabel;
    private final List<String> mLines = new ArrayList<String>();
    private String mSection;
    private long mBegin;
    private long mLast;

    public DebugTimer(DebugLevel pDebugLevel, String pLabel) {
        mDebugLevel = pDebugLevel;
        mLabel = pLabel;
    }

    public void begin(String pSection) {
        mSection = pSection;
        mBegin = mLast = System.currentTimeMillis();
    }

    public void split(String pMessage) {
        long now = System.currentTimeMillis();
        mLines.add(mSection + ": " + pMessage + " (+" + (now - mLast) + "ms)");
        mLast = now;
    }

    public void end() {
        mLines.add(mSection + ": " + (System.currentTimeMillis() - mBegin) + "ms");
        mSection = null;
    }

    public void dump(boolean pReset) {
        if (Debug.getDebugLevel().isEnabled(mDebugLevel)) {
            for (String line : mLines) {
                Debug.d(mLabel, line);
            }
        }
        if (pReset) {
            mLines.clear();
        }
    }
}
