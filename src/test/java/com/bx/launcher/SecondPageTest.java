/*
 * Drives the second page activity, its three rows of apps, live channels and VOD, and the adapters
 * behind them under Robolectric. setUp serves a VOD detail file and a backdrop image from the
 * local server. It fills MyApplication.recommendData with nine live channels and one VOD whose
 * image URLs point at that server. It also clears movieCache and turns the page guide off, so each
 * test starts from the same shared static state. Tests open the page from the home activity, move
 * focus with keys sent through the window, and check launched intents, stored preferences and
 * adapter contents.
 */
package com.bx.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewRootImpl;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.launcher.PrefUtil;
import app.thread.AppExecutor;
import app.ui.adapter.AppDockAdapter;
import app.ui.adapter.AppSelectAdapter;
import app.ui.adapter.LiveAdapter;
import app.ui.adapter.VodAdapter;

import com.bx.launcher.activitys.AddAppActivity;
import com.bx.launcher.activitys.RecmdActivity;
import com.bx.launcher.activitys.SecondPageActivity;
import com.bx.launcher.model.AppBean;
import com.bx.launcher.model.RecommedBean;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class SecondPageTest {

    /**
     * The directory served by Env.serve, replaced in each setUp.
     */
    File data;

    @Before
    public void setUp() throws Exception {
        data = Env.serve();
        Env.write(data, "vod/5001.json", "{\"data\":{\"showname\":\"O Grande Jogo\",\"year\":\"2024\",\"regisseur\":\"Ana\",\"protagonist\":\"Pedro\",\"drama\":\"Final.\"}}");
        new File(data, "img").mkdirs();
        // The backdrop is copied to img/b.png, the VOD's logo_b, so the background load gets a
        // real image. Neither p.png nor c.png is created.
        Files.copy(new File("stubs/server/data/img/backdrop.png").toPath(), new File(data, "img/b.png").toPath());
        // Turning the guide off keeps the page from starting its guide when it opens.
        MyApplication.showSecondPageGuide = false;
        MyApplication.movieCache.clear();
        StringBuilder live = new StringBuilder();
        // Builds nine channel objects with ids "100" to "108", with a comma before every object
        // except the first.
        for (int i = 0; i < 9; i++) {
            live.append(i == 0 ? "" : ",").append("{\"channelid\":\"10").append(i).append("\",\"channelicon\":\"").append(server()).append("img/c.png\"}");
        }
        MyApplication.recommendData = new Gson().fromJson("{\"live\":[" + live + "],\"vod\":[{\"sid\":\"5001\",\"showname\":\"O Grande Jogo\",\"logo_s\":\""
                + server() + "img/p.png\",\"logo_b\":\"" + server() + "img/b.png\"}]}", RecommedBean.class);
    }

    static String server() {
        return app.launcher.Logger.server;
    }

    SecondPageActivity open() {
        // Reporting window focus as gained lets the page's focus-dependent setup run, as it would
        // on a device.
        return Env.open(Env.home(), 0, SecondPageActivity.class).windowFocusChanged(true).get();
    }

    /**
     * Presses a key as the window delivers it: to the activity and, when nothing used it up, on to
     * the window's own focus move.
     */
    static void press(SecondPageActivity page, int keyCode) {
        // Dispatching through ViewRootImpl rather than Activity.dispatchKeyEvent lets unconsumed
        // arrow keys fall through to the framework's focus search, which the row-to-row moves rely
        // on.
        ViewRootImpl window = page.getWindow().getDecorView().getViewRootImpl();
        window.dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        window.dispatchInputEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        // Idling the main looper runs posted focus changes and activity starts before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View item(RecyclerView list, int position) {
        // A holder for a position exists only after layout, which can take later looper passes, so
        // this waits for it before returning its view.
        Env.await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void appsRowShowsSavedAppsAndAddPicksMore() throws Exception {
        Env.addApp("com.a.tv", "Alfa", false);
        Env.addApp("com.b.tv", "Beta", false);
        Env.addApp("com.c.tv", "Gama", false);
        // The stored order is b then a, and the row is expected to follow this preference order
        // rather than install order.
        PrefUtil.putString(RuntimeEnvironment.getApplication(), "select_app", "com.b.tv,com.a.tv");
        // the background threads are held until the page is open, so the load runs after it
        CountDownLatch hold = new CountDownLatch(1);
        for (int i = 0; i < 5; i++) {
            AppExecutor.getInstance().execute(() -> {
                try {
                    hold.await();
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            });
        }
        MyApplication.selectedApps = null;
        SecondPageActivity page = open();
        hold.countDown();
        // Polls until the background load sets selectedApps. The sleep after it gives the load's
        // UI-thread update time to post.
        while (MyApplication.selectedApps == null) {
            Thread.sleep(10);
        }
        Thread.sleep(200);
        // the row's list changes on the UI thread only, where the adapter reads it
        assertEquals(1, page.apps.size());
        // Two saved apps give a count of 3, so the row holds one extra tile after the apps.
        // Position 2 is that tile, which opens the picker.
        Env.await(() -> page.appsAdapter.getItemCount() == 3);
        assertEquals("com.b.tv", page.apps.get(0).getPkgName());

        item(page.appsRecycler, 2).performClick();
        Intent pick = shadowOf(page).getNextStartedActivity();
        assertEquals(AddAppActivity.class.getName(), pick.getComponent().getClassName());
        AddAppActivity add = Robolectric.buildActivity(AddAppActivity.class, pick).setup().get();
        int gama = -1;
        for (int i = 0; i < add.apps.size(); i++) {
            String pkg = add.apps.get(i).getPkgName();
            // Each entry's selected flag must match whether its package is in select_app, so a and
            // b start checked and c does not.
            assertEquals(pkg.equals("com.a.tv") || pkg.equals("com.b.tv"), add.adapter.getSelected()[i]);
            gama = pkg.equals("com.c.tv") ? i : gama;
        }
        // Clicking c's remembered position adds it to the selection.
        add.gridView.performItemClick(null, gama, 0);
        add.onBackPressed();
        // The picker returns result code 202 on back, and the page's result handler is fed that
        // same code below.
        assertEquals(202, shadowOf(add).getResultCode());

        shadowOf(page).receiveResult(pick, 202, null);
        assertEquals(4, page.appsAdapter.getItemCount());
        // The new pick is appended after the existing ones and stored comma-joined, giving b, a,
        // c.
        assertEquals(List.of("com.b.tv", "com.a.tv", "com.c.tv"), List.of(PrefUtil.getString(page, "select_app").split(",")));
        item(page.appsRecycler, 2).performClick();
        assertEquals("com.c.tv", shadowOf(page).getNextStartedActivity().getComponent().getPackageName());

        // With three apps the add tile has moved to position 3.
        item(page.appsRecycler, 3).performClick();
        Intent again = shadowOf(page).getNextStartedActivity();
        AddAppActivity none = Robolectric.buildActivity(AddAppActivity.class, again).setup().get();
        // Clicking each selected entry toggles it off, leaving nothing selected.
        for (int i = 0; i < none.apps.size(); i++) {
            if (none.adapter.getSelected()[i]) {
                none.gridView.performItemClick(null, i, 0);
            }
        }
        none.onBackPressed();
        shadowOf(page).receiveResult(again, 202, null);
        Env.await(() -> page.appsAdapter.getItemCount() == 1);
        // With nothing selected the preference becomes an empty string, and only the add tile
        // remains.
        assertEquals("", PrefUtil.getString(page, "select_app"));
    }

    @Test
    public void liveRowLoopsAndLaunchesTheLiveAppOnTheChannel() {
        Env.addApp(app.launcher.Logger.Packages.livePackage, "Ao Vivo", false);
        SecondPageActivity page = open();
        // A count of Integer.MAX_VALUE makes the row endless, and positions wrap onto the nine
        // channels. For example, position 9 + 4 = 13 binds channel index 4, whose id is "104".
        assertEquals(Integer.MAX_VALUE, page.liveAdapter.getItemCount());
        LiveAdapter.LiveViewHolder holder = page.liveAdapter.createViewHolder(new FrameLayout(page), 0);
        page.liveAdapter.bindViewHolder(holder, 9 + 4);
        assertEquals("104", holder.container.getTag());

        item(page.liveRecycler, 1).performClick();
        Intent launch = shadowOf(page).getNextStartedActivity();
        assertEquals(app.launcher.Logger.Packages.livePackage, launch.getComponent().getPackageName());
        // Position 1 is channel "101", passed to the live app in the order extra.
        assertEquals("101", launch.getStringExtra("order"));
    }

    @Test
    public void vodRowShowsTheMovieOnFocusAndMovesBetweenRows() {
        Env.addApp(app.launcher.Logger.Packages.vodPackage, "Filmes", false);
        SecondPageActivity page = open();
        // The apps row holds focus first, and each DPAD_DOWN moves one row lower.
        assertTrue(page.appsRecycler.hasFocus());
        press(page, KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(page.liveRecycler.hasFocus());
        press(page, KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(page.vodRecycler.hasFocus());
        // Focusing the VOD item loads its detail from vod/5001.json, and the first info line joins
        // the year and director as shown.
        Env.await(() -> "O Grande Jogo".equals(page.showNameView.getText().toString()));
        assertEquals("2024  |  Diretor : Ana", page.info1View.getText().toString());
        // The last detail line must still fit inside contentLayout.
        assertTrue(page.info3View.getBottom() <= page.contentLayout.getHeight());
        // The loaded detail is cached under the VOD's sid.
        assertTrue(MyApplication.movieCache.containsKey("5001"));
        // The background turns into a BitmapDrawable once b.png has loaded.
        Env.await(() -> page.secondPageLayout.getBackground() instanceof BitmapDrawable);

        page.vodRecycler.getFocusedChild().performClick();
        Intent launch = shadowOf(page).getNextStartedActivity();
        assertEquals(app.launcher.Logger.Packages.vodPackage, launch.getComponent().getPackageName());
        assertEquals("5001", launch.getStringExtra("order"));

        // Up from the VOD row hides the detail panel and returns focus to the live row.
        press(page, KeyEvent.KEYCODE_DPAD_UP);
        assertEquals(View.INVISIBLE, page.contentLayout.getVisibility());
        assertTrue(page.liveRecycler.hasFocus());
        press(page, KeyEvent.KEYCODE_DPAD_DOWN);
        press(page, KeyEvent.KEYCODE_DPAD_DOWN);
        // Of the two downs from the live row, the first reaches the VOD row and the second, from
        // the bottom row, is expected to open RecmdActivity.
        assertEquals(RecmdActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        press(page, KeyEvent.KEYCODE_DPAD_UP);
        press(page, KeyEvent.KEYCODE_DPAD_UP);
        assertTrue(page.appsRecycler.hasFocus());
        // Up from the top row finishes the page.
        press(page, KeyEvent.KEYCODE_DPAD_UP);
        assertTrue(page.isFinishing());
    }

    @Test
    public void pickedAppsKeepTheirSlotsAndLongRowsWrap() {
        List<AppBean> apps = new ArrayList<>();
        List<RecommedBean.Vod> vods = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            apps.add(new AppBean("App " + i, "p" + i));
            vods.add(new Gson().fromJson("{\"sid\":\"" + i + "\"}", RecommedBean.Vod.class));
        }
        // The test expects a selected app's position to be its 1-based rank in the selection list,
        // so p5 gets 1. Toggling p2 off and on again gives it back 2, while p7, picked in between,
        // ends with 200.
        AppSelectAdapter select = new AppSelectAdapter(RuntimeEnvironment.getApplication(), apps, new ArrayList<>(List.of("p5", "p2")));
        assertEquals(1, apps.get(5).getPosition());
        select.toggleSelection(2);
        select.toggleSelection(7);
        select.toggleSelection(2);
        assertEquals(2, apps.get(2).getPosition());
        assertEquals(200, apps.get(7).getPosition());

        int[] clicked = {-1};
        AppDockAdapter dock = new AppDockAdapter(RuntimeEnvironment.getApplication(), apps, position -> clicked[0] = position, null);
        // The dock is endless as well. Position 13 wraps to app 4 (13 mod 9), and the click
        // listener receives that index.
        assertEquals(Integer.MAX_VALUE, dock.getItemCount());
        AppDockAdapter.DockViewHolder app = dock.createViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        dock.bindViewHolder(app, 9 + 4);
        app.layout.performClick();
        assertEquals(4, clicked[0]);
        VodAdapter row = new VodAdapter(RuntimeEnvironment.getApplication(), vods, null, null, null);
        VodAdapter.VodHolder vod = row.createViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        // 24 mod 9 = 6, so the holder's tag is the sid "6".
        row.bindViewHolder(vod, 18 + 6);
        assertEquals("6", vod.itemLayout.getTag());
        String[] focused = {"none"};
        // A VOD with no sid must not reach the focus callback, so focused keeps its initial
        // "none".
        VodAdapter noSid = new VodAdapter(RuntimeEnvironment.getApplication(), List.of(new Gson().fromJson("{\"logo_s\":\"p.png\"}", RecommedBean.Vod.class)),
                null, sid -> focused[0] = sid, null);
        noSid.bindViewHolder(vod, 0);
        vod.itemLayout.getOnFocusChangeListener().onFocusChange(vod.itemLayout, true);
        assertEquals("none", focused[0]);
    }
}
