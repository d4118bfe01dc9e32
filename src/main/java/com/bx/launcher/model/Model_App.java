/*
 * Holds an app's label, package name and icon as public fields filled through three setters. There
 * are no getters and nothing here derives a value.
 */
package com.bx.launcher.model;

import android.graphics.drawable.Drawable;

/**
 * An installed application as AppByNetActivity reads it before filtering.
 */
public class Model_App {
    public String AppName;
    public String pkgName;
    public Drawable icon;

    public void setAppName(String appName) {
        this.AppName = appName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }
}
