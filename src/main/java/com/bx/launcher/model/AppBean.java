/*
 * Plain holder with public fields and setters. The two-argument constructor fills only the name
 * and package; every other field stays null or 0 until set.
 */
package com.bx.launcher.model;

import android.graphics.drawable.Drawable;

/**
 * One launchable app as the app lists show it. position orders the apps picked on the second page.
 */
public class AppBean {
    public String appName;
    /**
     * Holds the package name that identifies the app.
     */
    public String pkgName;
    public String activityInfoName;
    public String versionName;
    public int versionCode;
    /**
     * A Drawable held in memory. It is set here rather than carried inside a string.
     */
    public Drawable icon;
    /**
     * Starts at 0 until setPosition is called, so beans never given a position all share 0.
     */
    public int position;

    public AppBean() {
    }

    public AppBean(String appName, String pkgName) {
        this.appName = appName;
        this.pkgName = pkgName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setActivityInfoName(String activityInfoName) {
        this.activityInfoName = activityInfoName;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
