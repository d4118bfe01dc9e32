/*
 * Starts an update check by posting the build parameters to the configured update URL through
 * HttpHelper.doPost, and passes its decrypted answer or its error straight to the caller's
 * callback.
 */
package app.net.http;

import android.text.TextUtils;

import app.launcher.Logger;
import app.launcher.UpdateParams;

public class AppUpdater {

    public static void checkUpdate(final AppUpdater.UpdateCallback callback) {
        String url = Logger.updateUrl;
        Logger.log("step:AppUpdate Start " + url);
        // A missing or non-http URL skips the request entirely, and the callback is then never
        // called.
        if (!TextUtils.isEmpty(url) && url.startsWith("http"))
            HttpHelper.doPost(url, UpdateParams.build(), "" + System.currentTimeMillis(), false, new UpdateCallback() {
                @Override
                public void onSuccess(String content) {
                    callback.onSuccess(content);
                }

                @Override
                public void onError(String error) {
                    callback.onError(error);
                }
            });
    }

    public interface UpdateCallback {
        void onSuccess(String content);
        void onError(String error);
    }
}
