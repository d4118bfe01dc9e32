/*
 * Wraps the single private preferences file "launcher". Each call opens it by name, so every
 * method shares one store and callers need no instance.
 */
package app.launcher;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The launcher's one SharedPreferences store: the shortcut slots key0..key9, the apps picked for
 * the second page ("select_app") and the wizard's "hasStart".
 */
public class PrefUtil {

    private static SharedPreferences getPref(Context context) {
        return context.getSharedPreferences("launcher", Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        // A missing key reads as "", which callers cannot tell apart from a stored empty string.
        return getString(context, key, "");
    }

    public static String getString(Context context, String key, String defValue) {
        return getPref(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        // apply writes to disk in the background. Reads in this process see the new value at once.
        getPref(context).edit().putString(key, value).apply();
    }

    public static void put(Context context, String key, boolean value) {
        getPref(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        // A missing key reads as false. So on a fresh install "hasStart" is false, and
        // MainActivity starts the setup wizard.
        return getPref(context).getBoolean(key, false);
    }
}
