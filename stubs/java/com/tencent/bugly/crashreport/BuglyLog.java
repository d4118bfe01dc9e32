/*
 * Stand-in for the crash-reporting service's log buffer: an outside reporting service that is not
 * rebuilt here. It reaches no server; it only logs on this device.
 */
package com.tencent.bugly.crashreport;

import android.util.Log;

public class BuglyLog {

    public static void setCache(int size) {
        // No log buffer is set up; the size is only printed.
        Log.i("CrashReport", "log cache: " + size + " bytes");
    }
}
