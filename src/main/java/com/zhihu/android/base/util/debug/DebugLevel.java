package com.zhihu.android.base.util.debug;

/**
 * How much Debug writes: NONE writes nothing, ERROR only errors, DEBUG everything.
 */
public enum DebugLevel {
    NONE, ERROR, DEBUG;

    public boolean isEnabled(DebugLevel pLevel) {
        return pLevel != NONE && ordinal() >= pLevel.ordinal();
    }
}
