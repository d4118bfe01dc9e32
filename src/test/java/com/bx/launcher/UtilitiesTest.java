/*
 * Robolectric tests of three helpers: the foreground check reads the running processes that
 * ActivityManager reports, the volume check reads StorageManager's paths and states through the
 * Volumes shadow, and the Gson type token must describe BoxAuthBean. Each test sets the system's
 * answers itself before calling the helper.
 */
package com.bx.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.storage.StorageManager;

import app.auth.BoxAuthTypeToken;
import app.launcher.AppListUtil;
import app.launcher.StorageUtil;

import com.bx.launcher.model.BoxAuthBean;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowStorageManager;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {

    /**
     * The Robolectric application, made anew for each test; the helpers reach their system
     * services through it.
     */
    Context context = RuntimeEnvironment.getApplication();

    @Test
    public void foregroundFollowsTheImportanceOfTheAppsOwnProcess() {
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = context.getPackageName();
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // The shadow now reports just one process, named after this package, so the helper has
        // only its importance to go by.
        shadowOf(manager).setProcesses(Collections.singletonList(process));
        assertTrue(AppListUtil.isAppInForeground(context));
        // The same object stays in the shadow's list, so lowering its importance to cached is
        // enough to turn the next answer to false.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        assertFalse(AppListUtil.isAppInForeground(context));
    }

    /**
     * The system's volumes, as StorageManager's hidden methods report them.
     */
    @Implements(StorageManager.class)
    public static class Volumes extends ShadowStorageManager {
        /**
         * Set by each test before the helper runs; left unset it is null, and the USB volume then
         * reports a null state.
         */
        static String usbState;

        @Implementation
        protected String[] getVolumePaths() {
            return new String[]{"/storage/emulated/0", "/storage/usb"};
        }

        @Implementation
        protected String getVolumeState(String path) {
            // For example /storage/usb gives usbState while /storage/emulated/0 always gives
            // mounted, so only the second volume varies.
            return path.endsWith("usb") ? usbState : Environment.MEDIA_MOUNTED;
        }
    }

    @Test
    @Config(shadows = Volumes.class)
    public void severalVolumesOnlyWhenTwoAreMounted() {
        Volumes.usbState = Environment.MEDIA_MOUNTED;
        assertTrue(StorageUtil.hasMultipleVolumes(context));
        // With the USB volume unmounted only one of the two paths is mounted, and the helper must
        // answer false although two paths exist.
        Volumes.usbState = Environment.MEDIA_UNMOUNTED;
        assertFalse(StorageUtil.hasMultipleVolumes(context));
    }

    @Test
    public void boxAuthTokenReadsABoxAuthBean() {
        // The token is built with null and still names BoxAuthBean as its type.
        BoxAuthTypeToken token = new BoxAuthTypeToken(null);
        assertEquals(BoxAuthBean.class, token.getType());
        // Gson turns an empty object into a BoxAuthBean through that type, so the token works as a
        // parse target.
        assertTrue(new Gson().fromJson("{}", token.getType()) instanceof BoxAuthBean);
    }
}
