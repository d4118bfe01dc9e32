/*
 * Builds the home screen as one button per screen, and starts the first-run flow. It runs a
 * self-repeating check every minute that posts messages to handler, which shows a toast for an
 * upcoming booked game. It also asks for an update and keeps the parsed answer in
 * MyApplication.recommendData for the second page. The first-run flow is ordered: the guide flags
 * are set, then the wizard is started with request code 1, and only its result opens
 * AutoMainActivity. onDestroy stops the repeating check.
 */
package com.bx.launcher;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.launcher.AppListUtil;
import app.launcher.DateUtil;
import app.launcher.Logger;
import app.launcher.PrefUtil;
import app.net.http.AppUpdater;

import com.bx.launcher.activitys.AppByNetActivity;
import com.bx.launcher.activitys.AutoMainActivity;
import com.bx.launcher.activitys.Football_jifenActivity;
import com.bx.launcher.activitys.FnAppActivity;
import com.bx.launcher.activitys.GameReservasActivity;
import com.bx.launcher.activitys.RecmdActivity;
import com.bx.launcher.activitys.SecondPageActivity;
import com.bx.launcher.activitys.SetupWizardActivity;
import com.bx.launcher.activitys.UninstallAppActivity;
import com.bx.launcher.model.GameReservasBean;
import com.bx.launcher.model.RecommedBean;
import com.bx.launchers2.R;
import com.google.gson.Gson;

/**
 * The launcher's home. The first run goes through the setup wizard and then the guide; every minute
 * the booked games are checked for one about to start; the update check brings the recommendations
 * that the second page shows.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Bound to the thread that creates the activity, the main thread, so the toast is shown from
     * there. Only message 10010 is handled, and its obj must be a GameReservasBean or the cast
     * fails. The toast reads team A x team B, then the time and the channel.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 10010) {
                GameReservasBean bean = (GameReservasBean) msg.obj;
                Toast.makeText(MainActivity.this, "Jogo em breve: " + bean.getGameAteamName() + " x " + bean.getGameBteamName()
                        + "  " + bean.getGametime() + "  " + bean.getGamechannelname(), Toast.LENGTH_LONG).show();
            }
        }
    };

    /**
     * Each run posts its next run 60000 ms (one minute) later on handler. The loop continues until
     * onDestroy removes it.
     */
    public Runnable gameCheck = new Runnable() {
        @Override
        public void run() {
            // DateUtil.notifyUpcomingGame receives handler, the handler whose message 10010 shows
            // the toast.
            DateUtil.notifyUpcomingGame(handler);
            handler.postDelayed(this, 60000);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The entry buttons are built before the wizard starts, so the home screen is ready
        // beneath it.
        initEntries();
        if (!PrefUtil.getBoolean(this, "hasStart")) {
            // The guides of the second page, the sports list and the shortcut slots show once.
            MyApplication.showSecondPageGuide = true;
            MyApplication.showSportsGuide = true;
            MyApplication.showShortcutGuide = true;
            startActivityForResult(new Intent(this, SetupWizardActivity.class), 1);
        }
        // The first check runs now rather than a minute from now. From then on, each run schedules
        // the next.
        gameCheck.run();
        AppUpdater.checkUpdate(new AppUpdater.UpdateCallback() {
            @Override
            public void onSuccess(String content) {
                try {
                    // If the content is not valid JSON for RecommedBean, the exception is caught
                    // and recommendData keeps its previous value.
                    MyApplication.recommendData = new Gson().fromJson(content, RecommedBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                Logger.log("step:main update onError " + error);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code, including a cancelled wizard, leads on to AutoMainActivity.
        if (requestCode == 1) {
            startActivity(new Intent(this, AutoMainActivity.class));
        }
    }

    @Override
    public void onDestroy() {
        // Removing the callback ends the minute loop. Without it, the loop would keep running for
        // a destroyed activity.
        handler.removeCallbacks(gameCheck);
        super.onDestroy();
    }

    /**
     * One button for each screen that no other screen opens, labelled by R.array.main_entries.
     */
    public final void initEntries() {
        // R.array.main_entries must have at least ten labels, in this same order, or labels[i]
        // goes out of range. Any extra labels are ignored. AppByNetActivity appears three times,
        // with type 0, 1 and 2.
        Intent[] intents = {
                new Intent(this, SecondPageActivity.class),
                new Intent(this, AppByNetActivity.class).putExtra("type", 0),
                new Intent(this, AppByNetActivity.class).putExtra("type", 1),
                new Intent(this, AppByNetActivity.class).putExtra("type", 2),
                new Intent(this, RecmdActivity.class),
                new Intent(this, GameReservasActivity.class),
                new Intent(this, Football_jifenActivity.class),
                new Intent(this, FnAppActivity.class),
                new Intent(this, UninstallAppActivity.class),
                new Intent(this, SetupWizardActivity.class)};
        String[] labels = getResources().getStringArray(R.array.main_entries);
        LinearLayout entries = (LinearLayout) findViewById(R.id.main_entries);
        for (int i = 0; i < intents.length; i++) {
            // Copied into a final local so each button's lambda keeps its own intent.
            final Intent intent = intents[i];
            Button button = new Button(this);
            button.setText(labels[i]);
            button.setOnClickListener(v -> startActivity(intent));
            entries.addView(button);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            // Down opens the second page and is consumed, so the default handling never sees it.
            startActivity(new Intent(this, SecondPageActivity.class));
            return true;
        }
        // Digit keys launch the apps of the shortcut slots "key0".."key9".
        if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9
                && MyApplication.configValues != null && MyApplication.configValues.size() == 10) {
            // For example, KEYCODE_3 minus KEYCODE_0 is 3, which gives "key3". This works only
            // when configValues holds exactly ten entries. The key then still goes to super, so it
            // is not consumed.
            AppListUtil.launchApp(this, MyApplication.configValues.get("key" + (keyCode - KeyEvent.KEYCODE_0)));
        }
        return super.onKeyDown(keyCode, event);
    }

    public interface BoxAuthCallback {
    }
}
