/*
 * A TV-style home page with three focusable rows: a dock of chosen apps ending in an "Add" entry,
 * live channels, and video-on-demand items taken from MyApplication.recommendData. The chosen
 * packages are stored as one comma-joined string under "select_app". loadSelectedApps rebuilds the
 * dock from that string off the main thread, and saveSelectedApps rewrites it from
 * MyApplication.selectedApps after a result of 202. Focusing a VOD item makes playHandler post its
 * large logo as the background and fill the detail views, using MyApplication.movieCache or a
 * fetched, decrypted response. Key presses at a row's border move focus between rows, open
 * RecmdActivity or close the page, and refreshHandler redraws the dock and restores the default
 * background.
 */
package com.bx.launcher.activitys;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.adapter.AppDockAdapter;
import app.ui.adapter.LiveAdapter;
import app.ui.adapter.VodAdapter;
import app.net.http.AppUpdater;
import app.net.http.HttpHelper;
import app.thread.AppExecutor;
import app.launcher.AesCipher;
import app.launcher.AppListUtil;
import app.launcher.Logger;
import app.launcher.PrefUtil;
import app.launcher.lib.util.SignUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import com.bx.launcher.MyApplication;
import com.bx.launcher.model.AppBean;
import com.bx.launcher.model.MovieContent;
import com.bx.launcher.model.RecommedBean;
import com.bx.launchers2.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.owen.focus.ColorFocusBorder;
import com.owen.focus.FocusBorder;
import com.owen.tvrecyclerview.widget.TvRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SecondPageActivity extends AppCompatActivity implements AppDockAdapter.ItemClickListener, LiveAdapter.OnChannelClickListener, VodAdapter.VodClickListener, VodAdapter.VodFocusListener {

    public Context context;
    public TvRecyclerView appsRecycler;
    public AppDockAdapter appsAdapter;
    public TvRecyclerView liveRecycler;
    public LiveAdapter liveAdapter;
    public TvRecyclerView vodRecycler;
    public VodAdapter vodAdapter;
    public FocusBorder focusBorder;
    /**
     * Backing list shared with appsAdapter. Every rebuild in this class ends with addAddItem, so
     * the last element is the "Add" entry, and onItemClick depends on that.
     */
    public List<AppBean> apps = new ArrayList<>();
    public RecommedBean recommend;
    public TextView showNameView, info1View, info2View, info3View;
    public RelativeLayout contentLayout;
    public LinearLayout secondPageLayout;
    /**
     * Set by saveSelectedApps and cleared by loadSelectedApps, so message 300 moves focus into the
     * dock only after a user edit, not after the initial load.
     */
    public boolean appsChanged;

    /**
     * Message 200 redraws the dock, then schedules 300 after 100 ms, so the selection is set on
     * the redrawn items. Message 2000 cancels pending background and detail posts and restores
     * bg_main.
     */
    public Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2000:
                    Logger.log("step:SecondPage reset bg--");
                    // Pending 1000/1010 messages are dropped first, so a delayed logo load cannot
                    // replace the default background right after it is set.
                    playHandler.removeMessages(1000);
                    playHandler.removeMessages(1010);
                    secondPageLayout.setBackground(getResources().getDrawable(R.drawable.bg_main));
                    break;
                case 200:
                    appsAdapter.notifyDataSetChanged();
                    refreshHandler.sendEmptyMessageDelayed(300, 100);
                    break;
                case 300:
                    if (appsChanged) {
                        int last = appsRecycler.getLastVisiblePosition();
                        appsRecycler.setSelection(last);
                        appsRecycler.requestFocus();
                    }
                    break;
            }
        }
    };
    /**
     * Message 1000 carries an image URL string, which Glide loads as the page background. Message
     * 1010 carries a MovieContent whose fields fill the four detail text views.
     */
    public Handler playHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1000:
                    if (msg.obj != null) {
                        Glide.with(context).asBitmap().load(msg.obj.toString()).into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                BitmapDrawable bitmapDrawable = new BitmapDrawable(resource);
                                secondPageLayout.setBackground(bitmapDrawable);
                            }
                        });
                    }
                    break;
                case 1010:
                    // A missing field, such as a null getData(), stops the updates at that point.
                    // Views already set keep their new text and the rest keep the old text.
                    try {
                        MovieContent movie = (MovieContent) msg.obj;
                        showNameView.setText(movie.getData().getShowname());
                        info1View.setText(movie.getData().getYear() + "  |  Diretor : " + movie.getData().getRegisseur());
                        info2View.setText("Estrelando : " + movie.getData().getProtagonist());
                        info3View.setText(movie.getData().getDrama());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_secondpage);
        context = this;
        initFocusBorder();
        initViews();

        // The static flag is cleared before the launch, so the guide opens once per process even
        // if this activity is created again.
        if (MyApplication.showSecondPageGuide) {
            MyApplication.showSecondPageGuide = false;
            startActivity(new Intent(this, AutoSecondActivity.class));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing both queues stops delayed posts from touching views and the context after the
        // activity is destroyed.
        refreshHandler.removeCallbacksAndMessages(null);
        playHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, not the request code, so a result of 202 from any
        // activity started here triggers a save from MyApplication.selectedApps.
        if (resultCode == 202) {
            saveSelectedApps();
        }
    }

    // Digit keys launch the apps configured under "key0".."key9".
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_0) {
            sendKeyClick("key0");
        } else if (keyCode == KeyEvent.KEYCODE_1) {
            sendKeyClick("key1");
        } else if (keyCode == KeyEvent.KEYCODE_2) {
            sendKeyClick("key2");
        } else if (keyCode == KeyEvent.KEYCODE_3) {
            sendKeyClick("key3");
        } else if (keyCode == KeyEvent.KEYCODE_4) {
            sendKeyClick("key4");
        } else if (keyCode == KeyEvent.KEYCODE_5) {
            sendKeyClick("key5");
        } else if (keyCode == KeyEvent.KEYCODE_6) {
            sendKeyClick("key6");
        } else if (keyCode == KeyEvent.KEYCODE_7) {
            sendKeyClick("key7");
        } else if (keyCode == KeyEvent.KEYCODE_8) {
            sendKeyClick("key8");
        } else if (keyCode == KeyEvent.KEYCODE_9) {
            sendKeyClick("key9");
        }
        // The digit key is not consumed; the event still reaches the default handling after the
        // launch attempt.
        return super.onKeyDown(keyCode, event);
    }

    // The last "Add" entry opens AddAppActivity.
    public final void addAddItem() {
        // The entry has an empty package name and is never launched, because onItemClick treats
        // the last position separately.
        apps.add(new AppBean("Add", ""));
    }

    /**
     * Runs on AppExecutor and keeps, in saved order, each saved package that is installed. For
     * example, saved "a,b,c" with only a and c installed gives [a, c, Add]. As a side effect it
     * replaces MyApplication.selectedApps with the full installed list. If nothing is saved, no UI
     * work is posted and the dock keeps only "Add".
     */
    public final void loadSelectedApps() {
        AppExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String config = PrefUtil.getString(context, "select_app");
                    List<AppBean> selection = new ArrayList<>();
                    if (!TextUtils.isEmpty(config)) {
                        String[] pkgs = config.split(",");
                        MyApplication.selectedApps = AppListUtil.getInstalledApps(context);
                        // For each saved package, the first installed app with an equal package
                        // name is taken; saved names with no match are skipped.
                        for (int i = 0; i < pkgs.length; i++) {
                            String pk = pkgs[i];
                            for (int j = 0; j < MyApplication.selectedApps.size(); j++) {
                                if (MyApplication.selectedApps.get(j).getPkgName().equals(pk)) {
                                    selection.add(MyApplication.selectedApps.get(j));
                                    break;
                                }
                            }
                        }

                        // Cleared before the UI post, so the refresh this load causes does not
                        // pull focus to the dock's end.
                        appsChanged = false;
                        // The adapter reads apps on the UI thread, so the list is swapped there.
                        runOnUiThread(() -> {
                            // If no saved package is installed, the current apps are kept, but
                            // message 200 still redraws them.
                            if (selection.size() > 0) {
                                apps.clear();
                                apps.addAll(selection);
                                addAddItem();
                            }
                            refreshHandler.sendEmptyMessage(200);
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Built once and passed to all three adapters, so a single highlight moves between the rows.
     */
    public final void initFocusBorder() {
        if (focusBorder == null) {
            ColorFocusBorder.Builder builder = new FocusBorder.Builder().asColor();
            builder.borderColorRes(R.color.color_white);
            builder.borderWidth(1, 3.2f);
            builder.shadowColorRes(R.color.color_009944);
            builder.shadowWidth(1, 22f);
            focusBorder = builder.build(this);
        }
    }

    /**
     * Order matters here. The "Add" entry must exist before appsAdapter is built, and recommend
     * must be non-null before getLive/getVod are passed to the adapters. loadSelectedApps runs
     * asynchronously, so the dock first shows only "Add".
     */
    public final void initViews() {
        contentLayout = (RelativeLayout) findViewById(R.id.rela_content);
        showNameView = (TextView) findViewById(R.id.tv_showname);
        info1View = (TextView) findViewById(R.id.tv_info1);
        info2View = (TextView) findViewById(R.id.tv_info2);
        info3View = (TextView) findViewById(R.id.tv_info3);
        secondPageLayout = (LinearLayout) findViewById(R.id.linear_secondpage);
        appsRecycler = (TvRecyclerView) findViewById(R.id.recycler_apps);
        addAddItem();
        appsAdapter = new AppDockAdapter(this, apps, this, focusBorder);
        appsRecycler.setAdapter(appsAdapter);
        loadSelectedApps();
        liveRecycler = (TvRecyclerView) findViewById(R.id.recycler_live);
        // recommendData can be null. An empty RecommedBean is used instead, and its lists may be
        // null, which the border handlers check before moving focus.
        recommend = MyApplication.recommendData;
        if (recommend == null) {
            recommend = new RecommedBean();
        }
        // Called when a key would move focus out of the row; returning true consumes the key.
        appsRecycler.setOnInBorderKeyEventListener(new TvRecyclerView.OnInBorderKeyEventListener() {
            @Override
            public boolean onInBorderKeyEvent(int direction, View focused) {
                // Down goes to the live row, or opens RecmdActivity (request 200) when there are
                // no live items. Up closes this page.
                if (direction == View.FOCUS_DOWN) {
                    if (recommend == null || recommend.getLive() == null || recommend.getLive().size() <= 0) {
                        startActivityForResult(new Intent(context, RecmdActivity.class), 200);
                        return true;
                    } else {
                        liveRecycler.requestFocus();
                    }
                } else if (direction == View.FOCUS_UP) {
                    finish();
                    return true;
                }
                return false;
            }
        });

        liveAdapter = new LiveAdapter(this, recommend.getLive(), this, focusBorder);
        liveRecycler.setAdapter(liveAdapter);
        liveRecycler.setOnInBorderKeyEventListener(new TvRecyclerView.OnInBorderKeyEventListener() {
            @Override
            public boolean onInBorderKeyEvent(int direction, View focused) {
                Logger.log("step:Second--inbord direction live=" + direction);
                if (direction == View.FOCUS_DOWN) {
                    if (recommend == null || recommend.getVod() == null || recommend.getVod().size() <= 0) {
                        startActivityForResult(new Intent(context, RecmdActivity.class), 200);
                        return true;
                    } else {
                        // Entering the VOD row hides the dock and live rows with alpha 0. The VOD
                        // row's up handler sets them back to 1.
                        vodRecycler.requestFocus();
                        appsRecycler.setAlpha(0);
                        liveRecycler.setAlpha(0);
                    }

                } else if (direction == View.FOCUS_UP) {
                    appsRecycler.requestFocus();
                }
                return false;
            }
        });
        vodRecycler = (TvRecyclerView) findViewById(R.id.recycler_vod);
        vodAdapter = new VodAdapter(this, recommend.getVod(), this, this, focusBorder);
        vodRecycler.setAdapter(vodAdapter);
        vodRecycler.setOnInBorderKeyEventListener(new TvRecyclerView.OnInBorderKeyEventListener() {
            @Override
            public boolean onInBorderKeyEvent(int direction, View focused) {
                Logger.log("step:Second--inbord direction=" + direction);
                if (direction == View.FOCUS_DOWN) {
                    // The detail panel is hidden before leaving the row; onItemFocus shows it
                    // again when a VOD item gains focus.
                    contentLayout.setVisibility(View.INVISIBLE);
                    startActivityForResult(new Intent(context, RecmdActivity.class), 200);
                } else if (direction == View.FOCUS_UP) {
                    contentLayout.setVisibility(View.INVISIBLE);
                    // Message 2000 cancels any delayed logo or detail post and puts back bg_main
                    // before focus returns to the live row.
                    refreshHandler.sendEmptyMessage(2000);
                    appsRecycler.setAlpha(1);
                    liveRecycler.setAlpha(1);
                    liveRecycler.requestFocus();
                }
                return false;
            }
        });

    }

    /**
     * Rebuilds the dock and the saved string from MyApplication.selectedApps in list order. For
     * example, packages a and b give "a,b" once the trailing comma is trimmed, and apps becomes
     * [a, b, Add]. A null or empty selection stores an empty string, which loadSelectedApps treats
     * as nothing saved.
     */
    public final void saveSelectedApps() {
        // Set before the post, so message 300 moves focus to the dock's last visible item after
        // the redraw.
        appsChanged = true;
        // On the UI thread, where the adapter reads apps.
        AppExecutor.getInstance().executeOnMainThread(new Runnable() {
            @Override
            public void run() {
                apps.clear();
                if (MyApplication.selectedApps == null || MyApplication.selectedApps.size() == 0) {
                    PrefUtil.putString(context, "select_app", "");
                    addAddItem();
                    refreshHandler.sendEmptyMessage(200);
                    return;
                }
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < MyApplication.selectedApps.size(); i++) {
                    AppBean bean = MyApplication.selectedApps.get(i);
                    sb.append(bean.getPkgName());
                    sb.append(",");
                    apps.add(bean);
                }
                String result = sb.toString();
                if (result.endsWith(",")) {
                    result = result.substring(0, result.length() - 1);
                }
                PrefUtil.putString(context, "select_app", result);
                Logger.log(result);
                addAddItem();
                refreshHandler.sendEmptyMessage(200);
            }
        });
    }

    @Override
    public void onChannelClick(String channelId) {
        // Null or empty channel ids are ignored.
        if (channelId != null && !channelId.equals("")) {
            Logger.log("step:channelid = " + channelId);
            startLive(channelId);
        }
    }

    @Override
    public void onItemClick(String vodsId) {
        if (vodsId != null && !vodsId.equals("")) {
            Logger.log("step:vodsid = " + vodsId);
            startVod(vodsId);
        }
    }

    /**
     * The last position is the "Add" entry. It opens AddAppActivity with request 202 and passes
     * the package names of every other entry. Any other position launches its package. Exceptions,
     * such as an out-of-range position, are printed and swallowed.
     */
    @Override
    public void onItemClick(int position) {
        try {
            if (position == apps.size() - 1) {
                Intent intent = new Intent(this, AddAppActivity.class);
                ArrayList<String> selected = new ArrayList<>();
                for (int i = 0; i < apps.size() - 1; i++) {
                    selected.add(apps.get(i).getPkgName());
                }
                intent.putStringArrayListExtra("select_pkgname", selected);
                startActivityForResult(intent, 202);
            } else {
                AppListUtil.launchApp(this, apps.get(position).getPkgName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void sendKeyClick(String key) {
        Logger.log("step:--sec--keyclick=" + key);
        // Launches only when configValues holds exactly ten entries, one per digit key.
        if (MyApplication.configValues != null && MyApplication.configValues.size() == 10) {
            String app = MyApplication.configValues.get(key);
            AppListUtil.launchApp(context, app);
        }
    }

    /**
     * Fetches details from Logger.baseUrl + sid, decrypts the body with AES-CBC, and parses it
     * into MovieContent. The result is cached in movieCache under sid and posted as message 1010.
     * On an error or a parse failure nothing is posted, and the panel keeps its previous text.
     */
    public final void loadMovieContent(String sid) {
        String contentUrl = Logger.baseUrl + sid;
        Logger.log("step:GetContent Url = " + contentUrl);
        // A request is sent only when the built URL starts with "http".
        if (!TextUtils.isEmpty(contentUrl) && contentUrl.startsWith("http")) {
            HttpHelper.doGet(contentUrl, false, new AppUpdater.UpdateCallback() {
                @Override
                public void onSuccess(String response) {
                    try {
                        // Key and IV are characters 8..24 of the value derived for the live package.
                        String sign = SignUtil.getSignature("com.bx.live.mobile");
                        String key = sign.substring(8, 24);
                        String decode = AesCipher.decryptCbc(response, key, key, "utf8");
                        Logger.log("step:GetContent OK " + decode);
                        Gson gson = new Gson();
                        MovieContent content = gson.fromJson(decode, new TypeToken<MovieContent>() {
                        }.getType());
                        if (content != null) {
                            MyApplication.movieCache.put(sid, content);
                            // Any queued 1010 that has not been shown yet is dropped, so this
                            // content is the next one applied.
                            playHandler.removeMessages(1010);
                            Message msg = new Message();
                            msg.what = 1010;
                            msg.obj = MyApplication.movieCache.get(sid);
                            playHandler.sendMessage(msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String failMsg) {
                    Logger.log("step:GetContent onError ");
                }
            });
        }
    }

    public final void startLive(String order) {
        try {
            Logger.log("step:startToLive 3= ");
            // getLaunchIntentForPackage returns null when the package has no launch activity.
            // putExtra then throws, and the catch ensures nothing starts. The "order" extra
            // carries the channel id.
            Intent intent = getPackageManager().getLaunchIntentForPackage(Logger.Packages.livePackage);
            intent.putExtra("order", order);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void startVod(String order) {
        try {
            Logger.log("step:startToVod 3= ");
            // Same pattern as startLive: "order" carries the VOD id, and an absent package ends in
            // the catch.
            Intent intent = getPackageManager().getLaunchIntentForPackage(Logger.Packages.vodPackage);
            intent.putExtra("order", order);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds the focused sid in the recommended VOD list. On the first match it schedules the large
     * logo after 500 ms, replacing any pending one, so fast scrolling loads only the last item's
     * image. It then shows the detail panel and posts details from the cache, or fetches them. An
     * unknown sid changes nothing.
     */
    @Override
    public void onItemFocus(String sid) {
        if (sid != null && recommend != null && !sid.equals("")) {
            if (recommend.getVod() != null) {
                try {
                    for (RecommedBean.Vod vod : recommend.getVod()) {
                        if (vod.getSid().equals(sid)) {
                            playHandler.removeMessages(1000);
                            Message msg = new Message();
                            msg.what = 1000;
                            msg.obj = vod.getLogo_b();
                            playHandler.sendMessageDelayed(msg, 500);
                            contentLayout.setVisibility(View.VISIBLE);

                            if (MyApplication.movieCache != null && MyApplication.movieCache.get(sid) != null) {
                                playHandler.removeMessages(1010);
                                Message msg2 = new Message();
                                msg2.what = 1010;
                                msg2.obj = MyApplication.movieCache.get(sid);
                                playHandler.sendMessage(msg2);
                            } else {
                                loadMovieContent(sid);
                            }
                            return;
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
