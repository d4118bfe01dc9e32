/*
 * Builds the JSON text of the update-check body from values read at the moment of the call.
 */
package app.launcher;

import org.json.JSONObject;

/**
 * The body of the update check: the device fields that MyApplication.initSdkInfo fills.
 */
public class UpdateParams {

    public static String build() {
        JSONObject json = new JSONObject();
        try {
            json.put("deviceId", Logger.deviceId);
            // The MAC is read from the hardware here rather than from a stored field.
            json.put("mac", IdUtils.getMac());
            json.put("channel", Logger.channel);
            json.put("model", Logger.model);
            json.put("packageName", Logger.packageName);
        } catch (Exception e) {
            // A failure keeps the fields put before it, and the partial body is still returned.
            e.printStackTrace();
        }
        return json.toString();
    }
}
