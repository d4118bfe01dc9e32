/*
 * Describes one installed app: install and update times, version, icon, label, package, activity
 * name and its grid position. All fields are public. Only name, pkg and icon have getters, and
 * only position has a setter.
 */
package com.bx.launcher.model;

import android.graphics.drawable.Drawable;

/**
 * One tile of the apps-by-kind grid.
 */
public class Model_MainApp {
    public long firstInstallTime;
    public long lastUpdateTime;
    public String versionName;
    public int versionCode;
    public Drawable icon;
    public String name;
    public String pkg;
    public String activityInfoName;
    public int position;

    public String getName() {
        return name;
    }

    public String getPkg() {
        return pkg;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
