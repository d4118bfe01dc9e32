/*
 * Checks how the launcher lists installed apps: the per-kind grids of AppByNetActivity opened from
 * home entries 1, 2 and 3, the picker lists from AppListUtil, and the uninstall screen at entry 8.
 * Each test installs packages through Env.addApp and opens the screen the way the home screen
 * does. It then compares package lists in order. Started activities are read back from
 * Robolectric's shadows rather than really launched.
 */
package com.bx.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import app.launcher.AppListUtil;
import app.launcher.Logger;

import com.bx.launcher.activitys.AppByNetActivity;
import com.bx.launcher.activitys.UninstallAppActivity;
import com.bx.launcher.model.AppBean;
import com.bx.launcher.model.Model_MainApp;
import com.bx.launchers2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppListTest {

    /**
     * Maps each row to its package, keeping list order. Any element that is not an AppBean is cast
     * to Model_MainApp, so a list of a third type fails with ClassCastException.
     */
    static List<String> packages(List<?> apps) {
        List<String> names = new ArrayList<>();
        for (Object app : apps) {
            names.add(app instanceof AppBean ? ((AppBean) app).getPkgName() : ((Model_MainApp) app).getPkg());
        }
        return names;
    }

    /**
     * Spreads apps over several kinds so each grid has entries. com.sys.tv is the only one with
     * the system flag, which the uninstall filters tell apart.
     */
    static void install() {
        Env.addApp("com.bx.music", "Música", false);
        Env.addApp("com.other.store", "BX Play Loja", false);
        Env.addApp("com.other.notes", "Notas", false);
        Env.addApp("com.globo.live", "Globo", false);
        Env.addApp("com.ftv.aispeech", "Voz", false);
        Env.addApp("com.other.news", "Notícias TV", false);
        Env.addApp("com.net.cine", "CineMax Cinema", false);
        Env.addApp("com.net.vodplay", "Play", false);
        Env.addApp("com.sys.tv", "Sistema", true);
    }

    @Test
    public void eachKindListsItsAppsAndAClickLaunches() {
        install();
        MainActivity home = Env.home();
        AppByNetActivity main = Env.open(home, 1, AppByNetActivity.class).get();
        // Exactly these two, store before music, so both what the filter keeps and the order it
        // keeps are fixed by this line.
        assertEquals(List.of("com.other.store", "com.bx.music"), packages(main.apps));
        // a TV-only app: a leanback entry and no launcher one
        Env.addApp("com.rede.live", "Rede", false);
        ComponentName rede = new ComponentName("com.rede.live", "com.rede.live.Main");
        // The filter swap is done on the same component addApp created, so entry 2 must find apps
        // through the leanback category as well as the launcher one. The expected list has
        // com.rede.live last.
        shadowOf(home.getPackageManager()).clearIntentFilterForActivity(rede);
        IntentFilter leanback = new IntentFilter(Intent.ACTION_MAIN);
        leanback.addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER);
        shadowOf(home.getPackageManager()).addIntentFilterForActivity(rede, leanback);
        AppByNetActivity tv = Env.open(home, 2, AppByNetActivity.class).get();
        assertEquals(List.of("com.globo.live", "com.other.news", "com.rede.live"), packages(tv.apps));
        // Position 2 is com.rede.live in the list checked above, so the started component must be
        // the one that only has the leanback filter.
        tv.gridView.performItemClick(null, 2, 2);
        assertEquals(rede, shadowOf(tv).getNextStartedActivity().getComponent());
        AppByNetActivity video = Env.open(home, 3, AppByNetActivity.class).get();
        assertEquals(List.of("com.net.cine", "com.net.vodplay"), packages(video.apps));
        // A kind that has apps hides the empty text; the next test covers the opposite case.
        assertEquals(View.GONE, video.emptyText.getVisibility());
        // Position 1 is com.net.vodplay; only the package of the started component is compared.
        video.gridView.performItemClick(null, 1, 1);
        assertEquals("com.net.vodplay", shadowOf(video).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void aKindWithoutAppsShowsTheEmptyText() {
        // Robolectric gives each test a fresh package manager and no install() runs here, so entry
        // 3 finds no apps.
        AppByNetActivity video = Env.open(Env.home(), 3, AppByNetActivity.class).get();
        assertEquals(View.VISIBLE, video.emptyText.getVisibility());
    }

    @Test
    public void pickersHideTheLauncherBlockedAndHiddenAppsAndUninstallAlsoSystemApps() {
        install();
        // Installing blockedPackages[0] gives the blocked list something to remove.
        Env.addApp(Logger.blockedPackages[0], "Outro launcher", false);
        List<String> all = packages(AppListUtil.getInstalledApps(RuntimeEnvironment.getApplication()));
        // The full list keeps the system-flagged com.sys.tv but leaves out com.ftv.aispeech. The
        // removable list below does the reverse for those two.
        assertTrue(all.contains("com.sys.tv") && all.contains("com.bx.music"));
        assertTrue(!all.contains("com.ftv.aispeech") && !all.contains(Logger.blockedPackages[0]) && !all.contains(Logger.hiddenPackageB));
        List<String> removable = packages(AppListUtil.getNonSystemApps(RuntimeEnvironment.getApplication()));
        assertTrue(removable.contains("com.ftv.aispeech") && !removable.contains("com.sys.tv"));
        assertTrue(!removable.contains(Logger.blockedPackages[0]) && !removable.contains(Logger.hiddenPackageB));
    }

    @Test
    public void uninstallListsVersionsAsksTheSystemAndReloads() {
        Env.addApp("com.a.tv", "Alfa", false);
        UninstallAppActivity uninstall = Env.open(Env.home(), 8, UninstallAppActivity.class).get();
        // Only com.a.tv is installed in this test, so the list has exactly one row.
        assertEquals(List.of("com.a.tv"), packages(uninstall.apps));
        TextView name = uninstall.adapter.getView(0, null, uninstall.appListView).findViewById(R.id.appname);
        // The label, four spaces, then V: and the versionName that addApp always sets to 1.0.
        assertEquals("Alfa    V:1.0", name.getText().toString());
        // A row click removes nothing itself: it starts the system's ACTION_DELETE with a package:
        // URI for that row's package.
        uninstall.appListView.performItemClick(null, 0, 0);
        Intent delete = shadowOf(uninstall).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        assertEquals(Uri.parse("package:com.a.tv"), delete.getData());

        Env.addApp("com.b.tv", "Beta", false);
        // The screen reloads on package broadcasts, but not at once, so Env.await idles the looper
        // until the list reaches two.
        uninstall.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.b.tv")));
        Env.await(() -> uninstall.apps.size() == 2);
        // Both the activity and the package are removed before the REMOVED broadcast, so the
        // reload finds com.a.tv neither launchable nor installed.
        shadowOf(uninstall.getPackageManager()).removeActivity(new ComponentName("com.a.tv", "com.a.tv.Main"));
        shadowOf(uninstall.getPackageManager()).removePackage("com.a.tv");
        uninstall.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.a.tv")));
        Env.await(() -> uninstall.apps.size() == 1);
        assertEquals(List.of("com.b.tv"), packages(uninstall.apps));
    }

    @Test
    public void uninstallOpensWithItsFirstRowWhole() {
        // Eleven apps make the list long enough that it could open scrolled.
        for (int i = 0; i < 11; i++) {
            Env.addApp("com.app" + i, "App " + i, false);
        }
        UninstallAppActivity uninstall = Env.open(Env.home(), 8, UninstallAppActivity.class).get();
        // The list must open at position 0 with the first child's top not above the padding, so
        // the first row is not cut off.
        assertEquals(0, uninstall.appListView.getFirstVisiblePosition());
        assertTrue(uninstall.appListView.getChildAt(0).getTop() >= uninstall.appListView.getPaddingTop());
    }
}
