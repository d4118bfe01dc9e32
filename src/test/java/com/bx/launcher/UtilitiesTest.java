package com.bx.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;

import app.auth.BoxAuthTypeToken;
import app.launcher.AppListUtil;
import app.launcher.StorageUtil;

import com.bx.launcher.model.BoxAuthBean;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {

    Context context = RuntimeEnvironment.getApplication();

    @Test
    public void foregroundFollowsTheImportanceOfTheAppsOwnProcess() {
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = context.getPackageName();
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(manager).setProcesses(Collections.singletonList(process));
        assertTrue(AppListUtil.isAppInForeground(context));
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        assertFalse(AppListUtil.isAppInForeground(context));
    }

    @Test
    public void oneStorageVolumeIsNotSeveral() {
        assertFalse(StorageUtil.hasMultipleVolumes(context));
    }

    @Test
    public void boxAuthTokenReadsABoxAuthBean() {
        BoxAuthTypeToken token = new BoxAuthTypeToken(null);
        assertEquals(BoxAuthBean.class, token.getType());
        assertTrue(new Gson().fromJson("{}", token.getType()) instanceof BoxAuthBean);
    }
}
