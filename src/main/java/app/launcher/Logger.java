/*
 * Keeps process-wide shared state in public static fields: logging, device fields, server URLs, a
 * host-address cache and the package filters for the app lists. Every field can be reassigned from
 * anywhere, and readers see the last value written.
 */
package app.launcher;

import android.content.Context;
import android.util.Log;

import com.bx.launchers2.R;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Log output, the device fields that MyApplication.initSdkInfo fills, the server's URLs and the
 * package lists that the app lists filter by.
 */
public class Logger {

    /**
     * Every URL of the content server starts here. The system property launcher.server points it
     * at another server; without it the server is looked for on this machine.
     */
    public static String server = System.getProperty("launcher.server", "http://localhost:8080/");
    public static String updateUrl = server + "update";
    public static String baseUrl = server + "data/";
    public static String footballUrl = server + "football";
    public static String imageBaseUrl = server + "img/";

    /**
     * Empty until assigned. UpdateParams reads them at call time, so an update check made before
     * they are filled sends empty strings.
     */
    public static String deviceId = "";
    public static String channel = "";
    public static String model = "";
    public static String packageName = "";

    /**
     * Host name to the address DnsResolver found for it; CustomDns answers from here.
     */
    public static Map<String, String> hostCache = new ConcurrentHashMap<>();

    /**
     * Hidden from the app pickers. B, the launcher itself, is also kept out of the uninstall list.
     */
    public static String hiddenPackageA = "com.android.tv.settings";
    public static String hiddenPackageB = "com.bx.launchers2";
    public static String[] blockedPackages = {"com.google.android.tvlauncher", "com.google.android.leanbacklauncher"};

    public static void log(String msg) {
        // Every message goes out at debug level under the single tag "Launcher".
        Log.d("Launcher", msg);
    }

    /**
     * Never listed among the main apps.
     */
    public static List<String> getExcludedPackages() {
        // Built on each call from the two fields, so reassigning either one takes effect at the
        // next call. The list has a fixed size and cannot be added to.
        return Arrays.asList(hiddenPackageA, hiddenPackageB);
    }

    /**
     * A package that contains one of these is listed among the main apps.
     */
    public static List<String> getIncludedPackageKeywords() {
        return Arrays.asList("com.bx.", "youtube");
    }

    /**
     * An app whose label contains one of these is listed among the main apps.
     */
    public static List<String> getIncludedLabels(Context context) {
        // Read from resources on each call, so the labels can differ with the resource
        // configuration.
        return Arrays.asList(context.getResources().getStringArray(R.array.included_labels));
    }

    public static class Packages {
        public static String livePackage = "com.bx.live.mobile";
        public static String vodPackage = "com.bx.vod.mobile";
    }
}
