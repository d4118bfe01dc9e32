/*
 * Robolectric tests of how the launcher starts: the first launch of MainActivity, the application
 * state that is ready before any test acts, the saved slot apps and the home screen's row of
 * entries. Env helpers supply a home whose start launches no other screen, a data directory to
 * write files into, a way to add installed apps and a wait on a condition. Several checks read and
 * reset static fields of MyApplication, so each test sets the fields it asserts on before acting.
 */
package com.bx.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import app.launcher.Logger;
import app.launcher.PrefUtil;

import com.bx.launcher.activitys.AppByNetActivity;
import com.bx.launcher.activitys.AutoMainActivity;
import com.bx.launcher.activitys.FnAppActivity;
import com.bx.launcher.activitys.Football_jifenActivity;
import com.bx.launcher.activitys.GameReservasActivity;
import com.bx.launcher.activitys.RecmdActivity;
import com.bx.launcher.activitys.SecondPageActivity;
import com.bx.launcher.activitys.SetupWizardActivity;
import com.bx.launcher.activitys.UninstallAppActivity;
import com.bx.launchers2.R;
import com.facebook.drawee.backends.pipeline.Fresco;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstRunOpensTheWizardThenTheGuide() {
        // The guide flags are static and outlive a test, so they are cleared here; finding all
        // three true afterwards then proves this first start set them.
        MyApplication.showSecondPageGuide = MyApplication.showSportsGuide = MyApplication.showShortcutGuide = false;
        // setup() drives create, start and resume; in a fresh Robolectric environment this is a
        // first run, so home launches the setup wizard at once.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent wizard = shadowOf(home).getNextStartedActivity();
        assertEquals(SetupWizardActivity.class.getName(), wizard.getComponent().getClassName());
        assertTrue(MyApplication.showSecondPageGuide && MyApplication.showSportsGuide && MyApplication.showShortcutGuide);
        // A cancelled result with no data must still lead on to AutoMainActivity, so the guide
        // follows even when the wizard is left.
        shadowOf(home).receiveResult(wizard, Activity.RESULT_CANCELED, null);
        assertEquals(AutoMainActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void startUpPreparesTheAppAndTheUpdateBringsTheRecommendations() throws Exception {
        // These four checks need no action by the test: the application's start, run before each
        // test, has already set up Fresco, filled ten config entries and given the logger its
        // package name and a twelve-character device id.
        assertTrue(Fresco.hasBeenInitialized());
        assertEquals(10, MyApplication.configValues.size());
        assertEquals("com.bx.launchers2", Logger.packageName);
        assertEquals(12, Logger.deviceId.length());
        File data = Env.serve();
        // The single live channel with id 7 is what the final assertion looks for, so
        // recommendData must come from this file.
        Env.write(data, "recommend.json", "{\"live\":[{\"channelid\":\"7\",\"channelicon\":\"x\"}],\"vod\":[]}");
        // Cleared so that the wait below ends only once this start has filled it afresh.
        MyApplication.recommendData = null;
        MainActivity home = Env.home();
        // A home made by Env.home launches no other screen, unlike the bare build in the first-run
        // test.
        assertNull(shadowOf(home).getNextStartedActivity());
        // The recommendations arrive off the main thread, so the test waits for the field instead
        // of reading it at once.
        Env.await(() -> MyApplication.recommendData != null);
        assertEquals("7", MyApplication.recommendData.getLive().get(0).getChannelid());
    }

    @Test
    public void savedSlotsKeepOnlyInstalledApps() {
        // Only com.a.tv is added as installed; com.gone.tv never is.
        Env.addApp("com.a.tv", "Alfa", false);
        PrefUtil.putString(RuntimeEnvironment.getApplication(), "key3", "com.a.tv");
        PrefUtil.putString(RuntimeEnvironment.getApplication(), "key4", "com.gone.tv");
        ((MyApplication) RuntimeEnvironment.getApplication()).loadSavedConfig();
        assertEquals("com.a.tv", MyApplication.configValues.get("key3"));
        // A slot whose app is missing stays in the map as an empty string, so get gives "" and not
        // null.
        assertEquals("", MyApplication.configValues.get("key4"));
    }

    @Test
    public void eachEntryOpensItsScreen() {
        MainActivity home = Env.home();
        // The screens follow the order of main_entries' children; AppByNetActivity fills three
        // slots that differ only by the type extra.
        Class<?>[] screens = {SecondPageActivity.class, AppByNetActivity.class, AppByNetActivity.class, AppByNetActivity.class,
                RecmdActivity.class, GameReservasActivity.class, Football_jifenActivity.class, FnAppActivity.class,
                UninstallAppActivity.class, SetupWizardActivity.class};
        LinearLayout entries = home.findViewById(R.id.main_entries);
        assertEquals(screens.length, entries.getChildCount());
        for (int i = 0; i < screens.length; i++) {
            assertTrue(entries.getChildAt(i).isFocusable());
            entries.getChildAt(i).performClick();
            Intent intent = shadowOf(home).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            // Entries 1 to 3 send type i - 1, that is 0, 1 and 2; every other entry sends no type,
            // so the default -1 comes back, as entry 0 gives -1.
            assertEquals(i >= 1 && i <= 3 ? i - 1 : -1, intent.getIntExtra("type", -1));
        }
        // A D-pad down on home opens the second page directly, the same screen as the first entry.
        home.onKeyDown(KeyEvent.KEYCODE_DPAD_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        assertEquals(SecondPageActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
