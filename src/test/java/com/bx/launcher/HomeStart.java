/*
 * Starts the content server on Logger.server's port over the sample folder, then builds
 * MainActivity without setting any first-run state. It prints to standard output the screen the
 * first run starts and each home entry's label. Once MyApplication.recommendData is filled, it
 * also prints every live channel and movie.
 */
package com.bx.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.LinearLayout;

import app.launcher.Logger;

import com.bx.launcher.model.RecommedBean;
import com.bx.launchers2.R;

import contentserver.ContentServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.URI;

/**
 * The README's start command, not a test: the content-server stand-in with the sample data, then the
 * launcher's home under Robolectric. Prints what the home screen shows and what the update check
 * brought.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeStart {

    @Test
    public void start() throws Exception {
        // Started before the home screen, so the update check finds a server listening.
        ContentServer server = new ContentServer(URI.create(Logger.server).getPort(), new File("stubs/server/data"));
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("content server: " + Logger.server);
        Intent first = shadowOf(home).getNextStartedActivity();
        // Prints nothing rather than failing when the first run starts no screen.
        System.out.println("first run opens: " + (first == null ? "nothing" : first.getComponent().getShortClassName()));
        LinearLayout entries = home.findViewById(R.id.main_entries);
        for (int i = 0; i < entries.getChildCount(); i++) {
            // Every child of main_entries is cast to Button, so any other view type there would
            // throw.
            System.out.println("home entry " + i + ": " + ((Button) entries.getChildAt(i)).getText());
        }
        // Waits, within Env.await's limit, for the update check to fill recommendData.
        Env.await(() -> MyApplication.recommendData != null);
        for (RecommedBean.Live live : MyApplication.recommendData.getLive()) {
            System.out.println("live channel " + live.getChannelid() + ": " + live.getChannelicon());
        }
        for (RecommedBean.Vod vod : MyApplication.recommendData.getVod()) {
            System.out.println("movie " + vod.getSid() + ": " + vod.getShowname());
        }
        // Stops the server so the port is free once the run ends.
        server.stop();
    }
}
