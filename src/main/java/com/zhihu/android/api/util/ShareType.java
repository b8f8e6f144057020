package com.zhihu.android.api.util;

/**
 * Names the share targets and gives each one the lowercase string returned by toString, for
 * example "pm" for PM; there is no reverse lookup.
 */
public enum ShareType {
    QQ, SINA, PM, EMAIL;

    @Override
    public String toString() {
        switch (this) {
            case QQ:
                return "qq";
            case SINA:
                return "sina";
            case PM:
                return "pm";
            case EMAIL:
                return "email";
            default:
                return "";
        }
    }
}
