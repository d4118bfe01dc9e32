/*
 * Gives the tests one shared content server, a writer for its data folder, a polling wait, and
 * helpers that install apps and open screens from the home screen. server is static and is created
 * once, on the port taken from Logger.server. Later serve() calls only point it at a new folder.
 * home() sets the first-run preference and the guide flags before building MainActivity. open()
 * must be given that home, because it clicks the home's entries and reads the Intent the click
 * started.
 */
package com.bx.launcher;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.LinearLayout;


import app.launcher.Logger;
import app.launcher.PrefUtil;

import org.robolectric.RuntimeEnvironment;
import contentserver.ContentServer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

/**
 * What the tests share: the content-server stand-in, waiting for the network, installed apps and
 * screens opened from the home screen as the launcher opens them.
 */
public final class Env {

    /**
     * Static, so it outlives a single test; it is null only before the first serve().
     */
    private static ContentServer server;

    /**
     * Serves a fresh, empty data folder from the stand-in at the address Logger was given.
     */
    public static File serve() throws IOException {
        File dir = Files.createTempDirectory("content").toFile();
        if (server == null) {
            // Only the port of Logger.server is used here.
            server = new ContentServer(URI.create(Logger.server).getPort(), dir);
        } else {
            // Switching folders keeps files written by an earlier test from being served.
            server.use(dir);
        }
        return dir;
    }

    public static void write(File dir, String name, String text) throws IOException {
        File file = new File(dir, name);
        // Creates missing parent folders, so a name with subfolders works. Files.write truncates
        // by default, so an existing file is replaced.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Runs the main looper until the condition holds, while background threads do their work.
     */
    public static void await(BooleanSupplier condition) {
        // Ten seconds, written as 10_000_000_000 nanoseconds.
        long end = System.nanoTime() + 10_000_000_000L;
        while (!condition.getAsBoolean()) {
            // Idling before the next check lets the main-thread callbacks posted by background
            // work run.
            shadowOf(Looper.getMainLooper()).idle();
            if (System.nanoTime() > end) {
                // fail throws AssertionError, which ends both the loop and the test.
                fail("timed out");
            }
            try {
                // The short sleep gives other threads time without spinning; an interrupt is
                // rethrown unchecked.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Installs a launchable app.
     */
    public static void addApp(String pkg, String label, boolean system) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        // Every app gets version 1.0, which the uninstall screen shows as V:1.0.
        info.versionName = "1.0";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        // Either FLAG_SYSTEM or no flags at all. AppListTest relies on this bit to keep com.sys.tv
        // out of the removable list.
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.installPackage(info);
        // The launch activity is always pkg + .Main, and the tests build their expected
        // ComponentName the same way.
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        // addActivityIfNotPresent returns an existing entry, so calling addApp twice for one
        // package only relabels its activity.
        packages.addActivityIfNotPresent(main).nonLocalizedLabel = label;
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        // The MAIN plus LAUNCHER filter makes the app launchable; AppListTest replaces it to make
        // a leanback-only app.
        packages.addIntentFilterForActivity(main, filter);
    }

    /**
     * Starts the home screen after its first run, whose guides have been seen, and returns it.
     */
    public static MainActivity home() {
        // Marks the first run as done before the home screen is built, so creating it does not
        // start the first-run screen.
        PrefUtil.put(RuntimeEnvironment.getApplication(), "hasStart", true);
        MyApplication.showSecondPageGuide = MyApplication.showSportsGuide = MyApplication.showShortcutGuide = false;
        // getNextStartedActivity removes what it returns, so the loop empties the queue one Intent
        // at a time and stops at null.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens that earlier steps started are not asked for by this one
        }
        // setup() creates, starts, resumes and shows the activity, so its entries can be clicked
        // at once.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Clicks the home screen's entry at index and starts the screen it asks for.
     */
    public static <T extends Activity> ActivityController<T> open(MainActivity home, int entry, Class<T> type) {
        ((LinearLayout) home.findViewById(com.bx.launchers2.R.id.main_entries)).getChildAt(entry).performClick();
        // Read from the home's shadow, so this is the Intent the click just started.
        Intent intent = shadowOf(home).getNextStartedActivity();
        // Comparing class names catches an entry index that opens a different screen before the
        // wrong Activity is built.
        if (!intent.getComponent().getClassName().equals(type.getName())) {
            fail("entry " + entry + " opened " + intent.getComponent());
        }
        // The screen is built with the started Intent itself, so it receives whatever extras the
        // home put in.
        return Robolectric.buildActivity(type, intent).setup();
    }
}
