package com.zhihu.daily.android.model;

import android.graphics.drawable.Drawable;

/**
 * An installed app that can take a share: its package, the activity that takes it, its label and
 * icon.
 */
public class AppInfo {

    private String packageName;
    private String launchClassName;
    private String name;
    private Drawable icon;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String pPackageName) {
        packageName = pPackageName;
    }

    public String getLaunchClassName() {
        return launchClassName;
    }

    public void setLaunchClassName(String pLaunchClassName) {
        launchClassName = pLaunchClassName;
    }

    public String getName() {
        return name;
    }

    public void setName(String pName) {
        name = pName;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable pIcon) {
        icon = pIcon;
    }
}
