/*
 * Checks the shortcut slots. FnAppActivity shows ten slots whose packages are stored in
 * preferences under keys such as key2 and mirrored in MyApplication.configValues. An empty slot
 * opens FnAddActivity to pick an app, a filled slot launches it, and MENU clears the selected
 * slot. The second test checks that a digit key launches the package stored for that digit's slot
 * from each of five screens.
 */
package com.bx.launcher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.SpannableString;
import android.view.KeyEvent;
import android.widget.TextView;

import app.launcher.PrefUtil;

import com.bx.launcher.activitys.FnAddActivity;
import com.bx.launcher.activitys.FnAppActivity;
import com.bx.launcher.activitys.Football_jifenActivity;
import com.bx.launcher.activitys.GameReservasActivity;
import com.bx.launcher.activitys.RecmdActivity;
import com.bx.launcher.activitys.SecondPageActivity;
import com.bx.launchers2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShortcutTest {

    /**
     * Only ACTION_DOWN is built because the tests call onKeyDown directly.
     */
    static KeyEvent key(int code) {
        return new KeyEvent(KeyEvent.ACTION_DOWN, code);
    }

    @Test
    public void emptySlotPicksAnAppFilledSlotLaunchesItMenuClearsIt() {
        Env.addApp("com.a.tv", "Alfa", false);
        // a styled label, as a label resource with markup gives
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo("com.a.tv")
                .applicationInfo.nonLocalizedLabel = new SpannableString("Alfa");
        FnAppActivity slots = Env.open(Env.home(), 7, FnAppActivity.class).get();
        assertEquals(10, slots.gridView.getCount());
        // Slot 2 is empty, so clicking it starts FnAddActivity.
        slots.gridView.performItemClick(null, 2, 2);
        Intent pick = shadowOf(slots).getNextStartedActivity();
        assertEquals(FnAddActivity.class.getName(), pick.getComponent().getClassName());

        FnAddActivity add = Robolectric.buildActivity(FnAddActivity.class, pick).setup().get();
        for (int i = 0; i < add.apps.size(); i++) {
            if (add.apps.get(i).getPkgName().equals("com.a.tv")) {
                add.gridView.performItemClick(null, i, i);
            }
        }
        add.onBackPressed();
        // The picker returns 205 on back, and the slot screen receives that same code.
        assertEquals(205, shadowOf(add).getResultCode());
        shadowOf(slots).receiveResult(pick, 205, null);
        shadowOf(Looper.getMainLooper()).idle();
        // The choice for slot index 2 is stored under "key2".
        assertEquals("com.a.tv", PrefUtil.getString(slots, "key2"));
        TextView name = slots.gridView.getAdapter().getView(2, null, slots.gridView).findViewById(R.id.fn_app_name);
        // The label is joined with a removal hint, and the styled label must still come out as
        // plain "Alfa".
        assertEquals("Alfa[MENU]to remove", name.getText().toString());

        slots.gridView.performItemClick(null, 2, 2);
        assertEquals("com.a.tv", shadowOf(slots).getNextStartedActivity().getComponent().getPackageName());

        // The selection listener records which slot MENU acts on, so it must run before the key
        // press.
        slots.selectionListener.onItemSelected(slots.gridView, null, 2, 2);
        slots.onKeyDown(KeyEvent.KEYCODE_MENU, key(KeyEvent.KEYCODE_MENU));
        assertEquals("", PrefUtil.getString(slots, "key2"));
        // Clearing writes an empty string both to preferences and to configValues.
        assertEquals("", MyApplication.configValues.get("key2"));
    }

    @Test
    public void digitKeysLaunchTheSlotsAppOnEveryScreen() {
        Env.addApp("com.a.tv", "Alfa", false);
        MainActivity home = Env.home();
        // Written straight into configValues, not preferences, which is where the screens are
        // expected to read the slot from.
        MyApplication.configValues.put("key4", "com.a.tv");
        Activity[] screens = {home, Env.open(home, 0, SecondPageActivity.class).get(), Env.open(home, 4, RecmdActivity.class).get(),
                Env.open(home, 5, GameReservasActivity.class).get(), Env.open(home, 6, Football_jifenActivity.class).get()};
        // Drains the home activity's queue of started intents until it returns null.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // the screens' own guides
        }
        for (Activity screen : screens) {
            screen.onKeyDown(KeyEvent.KEYCODE_4, key(KeyEvent.KEYCODE_4));
            assertEquals(screen.getClass().getSimpleName(), "com.a.tv",
                    shadowOf(screen).getNextStartedActivity().getComponent().getPackageName());
        }
        // configValues is static and shared across tests, so the slot is emptied again.
        MyApplication.configValues.put("key4", "");
    }
}
