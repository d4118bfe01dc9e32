/*
 * Reads two device facts: the distribution channel from the app's manifest metadata, and the model
 * name from the build fields.
 */
package app.launcher;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

public class DeviceInfoUtils {

    /**
     * The distribution channel, from the manifest's meta-data "CHANNEL"; "" when it has none.
     */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get("CHANNEL") != null) {
                // toString also turns a CHANNEL value that the manifest stores as a number into
                // text.
                return info.metaData.get("CHANNEL").toString();
            }
        } catch (Exception e) {
            // Any failure, such as the package not being found, is logged and falls through to "".
            e.printStackTrace();
        }
        return "";
    }

    public static String getModel() {
        return Build.MODEL;
    }
}
