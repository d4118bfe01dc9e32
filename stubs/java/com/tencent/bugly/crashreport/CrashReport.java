/*
 * Stand-in for the crash-reporting service's SDK: an outside reporting service that is not rebuilt
 * here. It reaches no server; it only logs on this device what it is given.
 */
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {

    public static void initCrashReport(Context context, String appId, boolean debug, UserStrategy strategy) {
        // A null strategy throws here, and appId and debug are ignored; the SDK's initCrashReport
        // accepts a null strategy.
        Log.i("CrashReport", "local crash log only: app " + strategy.appPackageName + " " + strategy.appVersion
                + " channel " + strategy.appChannel);
    }

    public static void setIsDevelopmentDevice(Context context, boolean development) {
        Log.i("CrashReport", "development device: " + development);
    }

    public static void setUserId(String userId) {
        Log.i("CrashReport", "user: " + userId);
    }

    public static class UserStrategy {
        private String appChannel;
        private String appVersion;
        private String appPackageName;

        public UserStrategy(Context context) {
        }

        public void setAppChannel(String appChannel) {
            this.appChannel = appChannel;
        }

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }

        public void setAppPackageName(String appPackageName) {
            this.appPackageName = appPackageName;
        }
    }
}
