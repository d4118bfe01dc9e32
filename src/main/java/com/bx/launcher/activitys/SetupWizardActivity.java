/*
 * Runs a first-run setup wizard whose pages are children of one ViewFlipper: language choice,
 * network choice, Wi-Fi list, Wi-Fi password, Wi-Fi connecting and a completion page. onCreate
 * binds every page once through initPages. From then on onClick, onKeyDown and onCountryClick move
 * between pages, either by stepping the flipper or by jumping to an index with showPage. Blocking
 * Wi-Fi work runs as tasks on one single-thread executor: switching the radio on, waiting for scan
 * results and connecting. Those tasks report back through uiHandler messages and posted runnables,
 * which update the views on the main thread. Two broadcast receivers keep the cable flag and the
 * Wi-Fi list current, and the complete page stores a started flag before the activity finishes.
 */
package com.bx.launcher.activitys;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.LocaleList;
import android.os.Message;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.launcher.NetworkUtil;
import app.launcher.PrefUtil;
import app.thread.AppExecutor;
import app.ui.adapter.CountryAdapter;

import com.bx.launcher.model.Model_Country;
import com.bx.launchers2.R;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Serves as the click listener for every wizard button and tab, and as the language grid's
 * callback. All page state lives in the fields below and is shared between the main thread and the
 * executor thread.
 */
public class SetupWizardActivity extends Activity implements View.OnClickListener, CountryAdapter.OnCountryClickListener {


    /**
     * The displayed child index is the page number that showPage, onKeyDown and the back buttons
     * work with.
     */
    public ViewFlipper flipper;
    public LinearLayout ethernetTabLayout;
    public LinearLayout wifiTabLayout;
    public TextView networkInfoText;
    public ImageView networkImage;
    public Button networkNextButton;
    public TextView ethernetLabel;
    public TextView wifiLabel;
    public ListView wifiList;
    /**
     * The map picked in the Wi-Fi list, holding the ssid, type, lock, status and signal keys built
     * by collectWifiResults. It stays null until a list item is clicked.
     */
    public Map<String, Object> selectedWifi;
    public EditText wifiPasswordEdit;
    public TextView wifiConnectingInfo;
    public ImageView wifiStatusImage;
    public TextView wifiConnectingDot;
    public TextView wifiInfoText;
    public TextView ethernetConnectingInfo;
    public TextView ethernetConnectingDot;
    public TextView ethernetInfoText;
    public ImageView ethernetStatusImage;
    public Button wifiListPreButton;
    public Button wifiListScanButton;
    public Button wifiPwdPreButton;
    public Button wifiPwdNextButton;
    public Button wifiConnNextButton;
    public Button wifiConnPreButton;
    public ImageView ethernetIconImage;
    public ImageView wifiIconImage;
    public Button completeNextButton;
    public String[] languageNames;
    public Toast toast;

    public WifiManager wifiManager;
    public WifiListAdapter wifiAdapter;
    /**
     * Set true by ethernetCheckRunnable once a non-loopback address is found.
     */
    public boolean ethernetConnected;
    /**
     * Rewritten by wifiCheckRunnable on each poll and cleared by connectSelectedWifi before a new
     * attempt.
     */
    public boolean wifiConnected;
    /**
     * Owned by connectivityReceiver, which resets it to false on every broadcast and sets it again
     * only for a cable result. The focus listener and the network page's next button read it.
     */
    public boolean ethernetPlugged;
    /**
     * Set by the handler once a Wi-Fi attempt ends, whether it succeeded or failed.
     */
    public boolean wifiConnectFinished;
    /**
     * A single worker thread, so the tasks queued by enableWifiAndWait, refreshWifiList and
     * connectSelectedWifi run one at a time in submission order. onDestroy shuts it down.
     */
    public ExecutorService executor;
    public int wifiItemClicks;
    public TextView connectedStatusText;
    /**
     * Rebuilt by collectWifiResults on the executor and cleared by wifiReceiver on the main
     * thread. refreshWifiList also uses it as the lock it holds while rebuilding and copying the
     * list.
     */
    public final List<Map<String, Object>> wifiResults;
    public List<Model_Country> countries;
    /**
     * True after the Ethernet tab is clicked and false after the Wi-Fi tab is clicked or Back is
     * handled. onKeyDown reads it to choose how Back leaves a page.
     */
    public boolean ethernetFocused;
    public RecyclerView languageList;
    /**
     * flagIcons, locales and the language_name string array are parallel: index i of each forms
     * one country entry. initLanguagePage reads indices 0 to 3.
     */
    public int[] flagIcons;
    public Locale[] locales;
    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * constructs the activity, which is the main thread. The message codes in handleMessage each
     * select one set of view updates for a finished connection attempt.
     */
    public Handler uiHandler;
    public View.OnFocusChangeListener focusListener;

    /**
     * Cycles through 0 to 5, one step for each dotsRunnable tick.
     */
    public int dotsPhase;
    /**
     * Reassigned on every tick to either the Wi-Fi or the Ethernet dot view, chosen by
     * networkType.
     */
    public TextView connectingDotView;
    public Runnable dotsRunnable;
    // 0 = Wi-Fi, 1 = Ethernet
    public int networkType;
    /**
     * True once the network page's next or skip button has jumped straight to the complete page.
     * onKeyDown and the complete page's previous button then return to the network page rather
     * than stepping back one page.
     */
    public boolean networkConfirmed;
    /**
     * Counts wifiCheckRunnable polls. connectSelectedWifi resets it before the first poll.
     */
    public int retryCount;
    public Runnable wifiCheckRunnable;
    /**
     * slideToNextPage and slideToPreviousPage store the page being left here, while showPage
     * stores the target. showPage compares against it to pick the slide direction.
     */
    public int currentPage;
    public BroadcastReceiver wifiReceiver;

    /**
     * Builds every listener, runnable and receiver before any view exists. They touch the view
     * fields only when invoked, and by then initPages has bound those fields.
     */
    public SetupWizardActivity() {
        wifiResults = new ArrayList<>();
        ethernetFocused = false;
        flagIcons = new int[]{R.drawable.country_br, R.drawable.country_pt, R.drawable.country_spain, R.drawable.country_en};
        locales = new Locale[]{new Locale("pt", "BR"), new Locale("pt"), new Locale("es"), new Locale("en")};
        executor = Executors.newSingleThreadExecutor();
        wifiItemClicks = 0;
        uiHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Each case first stops the dot animation, so the final status text replaces the
                // moving dots.
                switch (msg.what) {
                    // Ethernet time-out: shows the time-out text with the disconnected cable icon.
                    case 112:
                        stopDotsAnimation();
                        ethernetConnectingDot.setText("");
                        ethernetConnectingInfo.setText(getString(R.string.network_connect_internet_time_out));
                        ethernetStatusImage.setImageResource(R.drawable.enthnet_disconnect);
                        break;
                    case 102:
                        stopDotsAnimation();
                        wifiConnectFinished = true;
                        wifiConnectingDot.setText("");
                        wifiConnectingInfo.setText(getString(R.string.network_connect_succeed));
                        wifiConnectingInfo.setVisibility(View.GONE);
                        wifiStatusImage.setImageResource(R.drawable.wifi_connected);
                        wifiStatusImage.setVisibility(View.VISIBLE);
                        connectedStatusText.setText(getString(R.string.guide_connected_success_tip));
                        wifiInfoText.setText(String.format(Locale.getDefault(), "\t%s\t", getWifiIpAddress()));
                        break;
                    // Wi-Fi failure, sent when NetworkUtil.connectWifi returns false or after
                    // wifiCheckRunnable has given up. It shows the disconnected icon and the
                    // failure tip.
                    case 103:
                        stopDotsAnimation();
                        wifiConnectFinished = true;
                        wifiConnectingDot.setText("");
                        wifiConnectingInfo.setText(getString(R.string.wifi_username_or_password_config_failed));
                        wifiConnectingInfo.setVisibility(View.GONE);
                        wifiStatusImage.setImageResource(R.drawable.wifi_disconnect);
                        wifiStatusImage.setVisibility(View.VISIBLE);
                        connectedStatusText.setText(getString(R.string.guide_connected_failed_tip));
                        break;
                    // Ethernet success, sent by ethernetCheckRunnable. Resetting the counter lets
                    // a later check start again with its full number of tries, and ethernetIp
                    // holds the address that was found.
                    case 104:
                        stopDotsAnimation();
                        ethernetRetryCount = 0;
                        ethernetConnectingDot.setText("");
                        ethernetConnectingInfo.setText(getString(R.string.network_connect_succeed));
                        ethernetStatusImage.setImageResource(R.drawable.enthet_connected);
                        ethernetInfoText.setText(String.format(Locale.getDefault(), "\t%s\t", ethernetIp));
                        break;
                    // Ethernet failure, sent once ethernetCheckRunnable has run more than ten
                    // times without an address.
                    case 105:
                        stopDotsAnimation();
                        ethernetRetryCount = 0;
                        ethernetConnectingDot.setText("");
                        ethernetConnectingInfo.setText(getString(R.string.network_connect_failed));
                        ethernetStatusImage.setImageResource(R.drawable.enthnet_disconnect);
                        break;
                }
            }
        };
        // Mirrors D-pad focus into the tab highlight, networkType and the hint text. Moving focus
        // onto a tab is enough to choose the network type before any click.
        focusListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    switch (v.getId()) {
                        // When focus reaches any of the three page buttons, the selected state is
                        // cleared on the next button and both tabs, so only the focused button
                        // stands out.
                        case R.id.btn_network_pre:
                        case R.id.btn_network_next:
                        case R.id.btn_network_skip:
                            networkNextButton.setSelected(false);
                            ethernetTabLayout.setSelected(false);
                            wifiTabLayout.setSelected(false);
                            break;
                        case R.id.network_wifi:
                            ethernetTabLayout.setSelected(false);
                            wifiLabel.setTextColor(Color.WHITE);
                            wifiIconImage.setImageResource(R.drawable.wifi_white);
                            networkType = 0;
                            // On the Wi-Fi tab with a cable plugged in, it shows the cable image
                            // and a tip asking for the cable to be unplugged.
                            if (ethernetPlugged) {
                                networkImage.setBackgroundResource(R.drawable.lineok);
                                networkInfoText.setText(String.format(Locale.getDefault(), "\t%s\t", getString(R.string.set_wifi_need_ethnet_plugout_tip)));
                            } else {
                                networkInfoText.setText("");
                                networkImage.setBackgroundResource(0);
                            }
                            break;
                        case R.id.network_eth:
                            wifiTabLayout.setSelected(false);
                            ethernetLabel.setTextColor(Color.WHITE);
                            ethernetIconImage.setImageResource(R.drawable.linecable_white);
                            networkType = 1;
                            // On the Ethernet tab without a cable, it shows the unplugged image
                            // and the not-plugged hint.
                            if (!ethernetPlugged) {
                                networkImage.setBackgroundResource(R.drawable.linoff);
                                networkInfoText.setText(String.format(Locale.getDefault(), "\t%s\t", getString(R.string.ethernet_is_not_plugined)));
                            } else {
                                networkInfoText.setText("");
                                networkImage.setBackgroundResource(R.drawable.lineok);
                            }
                            break;
                    }
                } else if (v.getId() == R.id.network_eth) {
                    ethernetLabel.setTextColor(Color.parseColor("#999999"));
                    ethernetIconImage.setImageResource(R.drawable.linecable);
                } else if (v.getId() == R.id.network_wifi) {
                    wifiLabel.setTextColor(Color.parseColor("#999999"));
                    wifiIconImage.setImageResource(R.drawable.wifi);
                }
            }
        };
        dotsPhase = 0;
        // Reposts itself every 500 ms until stopDotsAnimation removes it. Phases 0 to 4 show one
        // to five dots and phase 5 clears the text. The counter then reaches 6 and wraps to 0 on
        // the next run, so one full cycle is six ticks, or 3 s.
        dotsRunnable = new Runnable() {
            @Override
            public void run() {
                if (dotsPhase > 5) {
                    dotsPhase = 0;
                }

                // The target view is chosen on every tick, so the dots follow a change of network
                // type while they run.
                if (networkType == 0) {
                    connectingDotView = wifiConnectingDot;
                } else {
                    connectingDotView = ethernetConnectingDot;
                }
                switch (dotsPhase) {
                    case 5:
                        connectingDotView.setText("");
                        break;
                    case 4:
                        connectingDotView.setText(getString(R.string.network_connectiing_dots_five_five));
                        break;
                    case 3:
                        connectingDotView.setText(getString(R.string.network_connectiing_dots_four_five));
                        break;
                    case 2:
                        connectingDotView.setText(getString(R.string.network_connectiing_dots_three_five));
                        break;
                    case 1:
                        connectingDotView.setText(getString(R.string.network_connectiing_dots_two_five));
                        break;
                    case 0:
                        connectingDotView.setText(getString(R.string.network_connectiing_dots_one_five));
                        break;
                }
                ++dotsPhase;
                uiHandler.postDelayed(dotsRunnable, 500);
            }
        };

        networkType = 0;
        networkConfirmed = false;
        retryCount = 0;
        // Polls once a second, the first run being posted at once by connectSelectedWifi after
        // retryCount is reset to 0. Runs 1 to 10 each check for an address. Run 11 finds
        // retryCount equal to 11, sends the failure message and stops, about 10 s after the first
        // poll.
        wifiCheckRunnable = new Runnable() {
            @Override
            public void run() {
                retryCount++;
                if (retryCount > 10) {
                    uiHandler.removeCallbacks(wifiCheckRunnable);
                    uiHandler.sendEmptyMessage(103);
                    return;
                }
                String ipAddress = getWifiIpAddress();
                wifiConnected = !"0.0.0.0".equals(ipAddress);
                if (!wifiConnected) {
                    uiHandler.postDelayed(wifiCheckRunnable, 1000);
                } else {
                    // Removing pending copies before reporting success ensures no further poll can
                    // run afterwards and send a late failure message.
                    uiHandler.removeCallbacks(wifiCheckRunnable);
                    uiHandler.sendEmptyMessage(102);
                }
            }
        };
        currentPage = 0;
        // Registered in onCreate: follows the Wi-Fi state and refreshes the list when a scan ends.
        wifiReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                // Reads the state from WifiManager instead of from the intent extras, so the list
                // follows the radio's current state.
                if (intent.getAction().equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) {
                    int wifiState = wifiManager.getWifiState();
                    switch (wifiState) {
                        case WifiManager.WIFI_STATE_DISABLED:
                            System.out.println("WIFI DISABLED");
                            // Turning the radio off empties the visible list. setItems copies the
                            // entries into the adapter's own list.
                            wifiResults.clear();
                            wifiAdapter.setItems(wifiResults);
                            break;
                        case WifiManager.WIFI_STATE_DISABLING:
                            System.out.println("WIFI DISABLING");
                            break;
                        case WifiManager.WIFI_STATE_ENABLING:
                            System.out.println("WIFI ENABLING");
                            break;
                        case WifiManager.WIFI_STATE_ENABLED:
                            System.out.println("WIFI ENABLED");
                            // Fills the list from any cached results, then starts a fresh scan.
                            // Its SCAN_RESULTS_AVAILABLE broadcast triggers another refresh below.
                            refreshWifiList();
                            wifiManager.startScan();
                            break;
                        case WifiManager.WIFI_STATE_UNKNOWN:
                            System.out.println("WIFI UNKNOWN");
                            break;
                    }
                } else if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(intent.getAction())) {
                    refreshWifiList();
                }
            }
        };
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // currentPage is 0 on a new instance, so the first branch binds the pages and registers
        // both receivers. The other branch only re-shows the stored page, with animations turned
        // off.
        if (currentPage == 0) {
            setContentView(R.layout.activity_settings);
            wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
            initPages();
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(connectivityReceiver, filter);
            IntentFilter wifiFilter = new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION);
            wifiFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
            registerReceiver(wifiReceiver, wifiFilter);
            // When the stored locale code differs from the current one, the wizard opens on the
            // network page instead of the language page. isLanguageChanged also stores the new
            // code.
            if (isLanguageChanged()) {
                showPage(1);
            }
        } else {
            flipper.setOutAnimation(null);
            flipper.setInAnimation(null);
            flipper.setDisplayedChild(currentPage);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // shutdownNow interrupts the executor's running task and drops the queued ones. Removing
        // all uiHandler callbacks and messages stops the dots and the check runnables from
        // touching views after destroy.
        executor.shutdownNow();
        uiHandler.removeCallbacksAndMessages(null);
        // unregisterReceiver throws for a receiver that is not registered. Each failure is printed
        // and ignored, and the second call is skipped when the first one throws.
        try {
            unregisterReceiver(connectivityReceiver);
            unregisterReceiver(wifiReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        int child = flipper.getDisplayedChild();
        // Back is always consumed; on the first page it only shows a toast, so Back cannot leave
        // the wizard.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (child == 0) {
                showToast(getString(R.string.visiting_settingwizard));
            } else {
                // Java binds && tighter than ||, so this reads as (cable plugged and Ethernet tab
                // clicked) or networkConfirmed. performClick runs onClick for the complete page's
                // previous button while networkConfirmed still holds its value, so a confirmed
                // network leads back to page 1. The flags are cleared only afterwards.
                if ((ethernetPlugged && ethernetFocused || networkConfirmed)) {
                    findViewById(R.id.btn_complete_pre).performClick();
                    ethernetFocused = false;
                    networkConfirmed = false;
                } else {
                    flipper.showPrevious();
                }
            }
            return true;
        }
        View view = this.getCurrentFocus();
        // With focus on the Ethernet tab while child 2 is displayed, the tab's selected state is
        // cleared.
        if (view != null && child == 2 && view.getId() == R.id.network_eth) {
            ethernetTabLayout.setSelected(false);
        }
        // Menu is swallowed. Every other key returns false, so the default handling, including
        // D-pad focus movement, still takes place.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        }
        return false;
    }

    /**
     * Builds four country entries from the parallel arrays, so language_name needs at least four
     * items. The grid has four columns, which puts all four entries in one row.
     */
    public final void initLanguagePage(View view) {
        languageNames = getResources().getStringArray(R.array.language_name);
        countries = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            Model_Country country = new Model_Country(flagIcons[i], languageNames[i], locales[i]);
            countries.add(country);
        }
        languageList = (RecyclerView) view.findViewById(R.id.mListView);
        languageList.setLayoutManager(new GridLayoutManager(this, 4));
        CountryAdapter adapter = new CountryAdapter(this, countries, this);
        languageList.setAdapter(adapter);
        languageList.requestFocus();
        // After 1 s a background thread injects a D-pad Up key press into the focused window.
        // Instrumentation.sendKeyDownUpSync refuses to run on the main thread, which is why it
        // runs on AppExecutor. Any failure is printed.
        AppExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    SystemClock.sleep(1000);
                    Instrumentation inst = new Instrumentation();
                    inst.sendKeyDownUpSync(KeyEvent.KEYCODE_DPAD_UP);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Each init method stores the view fields that the handler, the listeners and the receivers
     * later dereference. This binding has to finish before any of them can fire, which onCreate
     * ensures by calling it before registering the receivers.
     */
    public final void initPages() {
        getSharedPreferences("h6wizard", MODE_PRIVATE);
        flipper = (ViewFlipper) findViewById(R.id.mFlipper);
        View view = flipper.findViewById(R.id.page_language);
        initLanguagePage(view);
        view = flipper.findViewById(R.id.page_network);
        initNetworkPage(view);

        view = flipper.findViewById(R.id.page_wifi_list);
        initWifiListPage(view);

        view = flipper.findViewById(R.id.page_wifi_input_pwd);
        initWifiPasswordPage(view);

        view = flipper.findViewById(R.id.page_wifi_connecting);
        initWifiConnectingPage(view);
        view = flipper.findViewById(R.id.page_complete);
        initCompletePage(view);
    }

    /**
     * Each tab gets both a click listener and the shared focus listener. Focus updates the hints,
     * and a click commits the choice in onClick.
     */
    public final void initNetworkPage(final View view) {
        wifiTabLayout = (LinearLayout) view.findViewById(R.id.network_wifi);
        wifiTabLayout.setOnClickListener(this);

        ethernetTabLayout = (LinearLayout) view.findViewById(R.id.network_eth);
        ethernetTabLayout.setOnClickListener(this);
        networkInfoText = (TextView) view.findViewById(R.id.network_info);
        networkImage = (ImageView) view.findViewById(R.id.network_img);
        ethernetLabel = (TextView) view.findViewById(R.id.tv_eth);
        wifiLabel = (TextView) view.findViewById(R.id.tv_wifi);
        wifiIconImage = (ImageView) view.findViewById(R.id.iv_wifiimg);
        ethernetIconImage = (ImageView) view.findViewById(R.id.iv_ethimg);
        View networkSkip = view.findViewById(R.id.btn_network_skip);
        view.findViewById(R.id.btn_network_pre).setOnClickListener(this);
        networkNextButton = (Button) view.findViewById(R.id.btn_network_next);
        networkNextButton.setOnClickListener(this);
        // The skip, previous and next buttons share onClick and focusListener with the tabs.
        // onClick tells them apart by view id.
        networkSkip.setOnClickListener(this);

        view.findViewById(R.id.btn_network_pre).setOnFocusChangeListener(focusListener);
        networkNextButton.setOnFocusChangeListener(focusListener);
        networkSkip.setOnFocusChangeListener(focusListener);
        wifiTabLayout.setOnFocusChangeListener(focusListener);
        ethernetTabLayout.setOnFocusChangeListener(focusListener);

    }

    public final void initWifiListPage(View view) {
        wifiList = (ListView) view.findViewById(R.id.wifi_listView);
        wifiAdapter = new WifiListAdapter();
        wifiList.setAdapter(wifiAdapter);
        wifiList.setOnFocusChangeListener(focusListener);
        // A click stores the chosen network, clears any earlier password, advances one page to the
        // password page and focuses the input field.
        wifiList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                // Adapter items are the maps from collectWifiResults, so the unchecked cast holds
                // for this adapter.
                selectedWifi = (Map<String, Object>) parent.getAdapter().getItem(position);
                wifiPasswordEdit.setText("");
                // Counts item clicks; the counter is only ever incremented.
                ++wifiItemClicks;
                flipper.showNext();
                wifiPasswordEdit.requestFocus();
            }
        });

        wifiListPreButton = (Button) view.findViewById(R.id.btn_wifi_list_pre);
        wifiListScanButton = (Button) view.findViewById(R.id.btn_wifi_list_scan);
        wifiListPreButton.setOnClickListener(this);
        wifiListScanButton.setOnClickListener(this);
    }

    /**
     * The password field also gets the shared focus listener. Its id matches none of the
     * listener's cases, so focus on it changes nothing.
     */
    public final void initWifiPasswordPage(View view) {
        wifiPasswordEdit = (EditText) view.findViewById(R.id.wifi_input_edit);
        wifiPasswordEdit.setOnFocusChangeListener(focusListener);
        wifiPwdPreButton = (Button) view.findViewById(R.id.btn_wifi_pwd_pre);
        wifiPwdNextButton = (Button) view.findViewById(R.id.btn_wifi_pwd_next);
        wifiPwdPreButton.setOnClickListener(this);
        wifiPwdNextButton.setOnClickListener(this);
    }

    /**
     * Binds the views that resetConnectingViews, the handler's Wi-Fi cases and connectSelectedWifi
     * update during an attempt.
     */
    public final void initWifiConnectingPage(View view) {
        wifiConnectingInfo = (TextView) view.findViewById(R.id.wifi_connecting_info);
        wifiConnectingDot = (TextView) view.findViewById(R.id.wifi_connecting_dot);
        wifiStatusImage = (ImageView) view.findViewById(R.id.wifi_status_img);
        wifiInfoText = (TextView) view.findViewById(R.id.wifi_info);
        connectedStatusText = (TextView) view.findViewById(R.id.tv_connected_statue);

        wifiConnNextButton = (Button) view.findViewById(R.id.btn_wifi_conne_next);
        wifiConnPreButton = (Button) view.findViewById(R.id.btn_wifi_conne_pre);
        wifiConnPreButton.setOnClickListener(this);
        wifiConnNextButton.setOnClickListener(this);
    }

    /**
     * The complete page's previous button is looked up again by id in onKeyDown, which triggers it
     * through performClick.
     */
    public final void initCompletePage(View view) {
        completeNextButton = (Button) view.findViewById(R.id.btn_complete_next);
        View preButton = view.findViewById(R.id.btn_complete_pre);
        preButton.setOnClickListener(this);
        completeNextButton.setOnClickListener(this);
    }

    /**
     * Joins the country and the language with no separator. For example pt-BR gives "BRpt", plain
     * English gives "en", and null gives "".
     */
    public final String getLocaleCode(Locale locale) {
        if (locale == null) {
            return "";
        }
        return locale.getCountry() + locale.getLanguage();
    }

    /**
     * On the first run it stores the current code and returns false. After that it returns true
     * only when the stored code differs, and overwrites the stored code so the next call returns
     * false. Example: stored "BRpt" with a current locale of Spanish stores "es" and returns true.
     */
    public final boolean isLanguageChanged() {
        Locale locale = Locale.getDefault();
        if (locale == null) {
            System.out.println("local locale is null.");
            return false;
        }
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        String saveLang = pref.getString("lastLang", "");
        final String currentLang = getLocaleCode(locale);
        System.out.println("current language=" + currentLang + ",saveLang=" + saveLang);
        // An empty stored value means nothing was recorded yet, so the current code becomes the
        // baseline.
        if (TextUtils.isEmpty(saveLang)) {
            pref.edit().putString("lastLang", currentLang).apply();
            return false;
        }

        if (saveLang.equals(currentLang)) {
            return false;
        }

        pref.edit().putString("lastLang", currentLang).apply();
        return true;
    }

    /**
     * Clears the connecting page of the chosen network type back to its "connecting" state with a
     * disconnected icon. It is called before every new attempt so no earlier result stays visible.
     */
    public final void resetConnectingViews() {
        if (networkType == 0) {
            wifiConnectingInfo.setText(getString(R.string.ethnet_setting_do_page_rConnecting));
            wifiConnectingInfo.setVisibility(View.VISIBLE);
            connectedStatusText.setText("");
            wifiConnectingDot.setText("");
            wifiStatusImage.setImageResource(R.drawable.wifi_disconnect);
            wifiInfoText.setText("");
        } else {
            ethernetConnectingInfo.setText(getString(R.string.ethnet_setting_do_page_rConnecting));
            ethernetConnectingDot.setText("");
            ethernetStatusImage.setImageResource(R.drawable.enthnet_disconnect);
            ethernetInfoText.setText("");
        }
    }

    /**
     * Records the page being left before advancing, so currentPage lags the displayed page by one
     * until the next showPage call.
     */
    public final void slideToNextPage() {
        flipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_out_left));
        flipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_right));
        currentPage = flipper.getDisplayedChild();
        flipper.showNext();
    }

    /**
     * Same as slideToNextPage but with the reverse slide and a step back.
     */
    public final void slideToPreviousPage() {
        flipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_out_right));
        flipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_left));
        currentPage = flipper.getDisplayedChild();
        flipper.showPrevious();
    }

    /**
     * Removing first keeps exactly one dotsRunnable chain pending. post then starts the first tick
     * at once.
     */
    public final void startDotsAnimation() {
        uiHandler.removeCallbacks(dotsRunnable);
        uiHandler.post(dotsRunnable);
    }

    /**
     * Resetting the phase makes the next animation start at one dot.
     */
    public final void stopDotsAnimation() {
        uiHandler.removeCallbacks(dotsRunnable);
        dotsPhase = 0;
    }

    /**
     * The task re-checks the radio under the lock. If Wi-Fi is still off it only asks to enable it
     * and lists nothing. The list then fills when the WIFI_STATE_ENABLED broadcast calls this
     * method again.
     */
    public final void refreshWifiList() {
        // Runs on the executor because collectWifiResults blocks until scan results appear. The
        // wait for Wi-Fi is queued first, so this task runs once Wi-Fi is on or the wait ends.
        enableWifiAndWait();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (wifiResults) {
                    if (!wifiManager.isWifiEnabled()) {
                        wifiManager.setWifiEnabled(true);
                        System.out.println("enable wifi@@@@@@@@@@@@@@@@");
                    } else {
                        collectWifiResults();
                        final List<Map<String, Object>> results = new ArrayList<>(wifiResults);
                        // This runs on the main thread via uiHandler, so runOnUiThread executes
                        // its runnable immediately there.
                        uiHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // A copy made under the lock, so a later rebuild on the
                                        // executor does not change it while it is read.
                                        wifiAdapter.setItems(results);
                                        wifiList.requestFocus();
                                    }
                                });
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Slides left when moving to a higher index and right otherwise. Example: from currentPage 1,
     * showPage(5) slides left, and a later showPage(1) slides right. The target is stored even
     * when it is out of range, but only displayed if it is below the child count.
     */
    public final void showPage(int page) {
        if (this.currentPage < page) {
            flipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_out_left));
            flipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_right));
        } else {
            flipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_out_right));
            flipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_left));
        }
        this.currentPage = page;
        if (page < flipper.getChildCount()) {
            flipper.setDisplayedChild(page);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.btn_network_next:
                try {
                    // Both network types jump to page 5 and focus its finish button. Ethernet
                    // first requires a plugged cable, otherwise a toast is shown and the page
                    // stays.
                    if (networkType == 0) {
                        resetConnectingViews();
                        showPage(5);
                        completeNextButton.requestFocus();
                        networkConfirmed = true;
                    } else {
                        if (!ethernetPlugged) {
                            showToast(getString(R.string.ethernet_is_not_plugined));
                            return;
                        }
                        showPage(5);
                        completeNextButton.requestFocus();
                        networkConfirmed = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.btn_network_pre:
                // Leaves the network page for the language page.
                slideToPreviousPage();
                break;
            // Skipping jumps to the complete page whatever the network state, and marks the
            // network confirmed so Back returns here.
            case R.id.btn_network_skip:
                showPage(5);
                completeNextButton.requestFocus();
                networkConfirmed = true;
                break;
            // A click only records Ethernet as the choice. The page change happens through the
            // next button.
            case R.id.network_eth:
                networkType = 1;
                ethernetFocused = true;
                if (!ethernetPlugged) {
                    networkImage.setBackgroundResource(R.drawable.linoff);
                    networkInfoText.setText(String.format(Locale.getDefault(), "\t%s\t", getString(R.string.ethernet_is_not_plugined)));
                }
                break;
            case R.id.network_wifi:
                // Steps from the network page to the Wi-Fi list and starts a list refresh.
                // Clearing networkConfirmed sends the complete page's previous button down the
                // Wi-Fi path later.
                flipper.showNext();
                networkType = 0;
                ethernetFocused = false;
                if (ethernetPlugged) {
                    networkImage.setBackgroundResource(R.drawable.lineok);
                    networkInfoText.setText(String.format(Locale.getDefault(), "\t%s\t", getString(R.string.set_wifi_need_ethnet_plugout_tip)));
                } else {
                    networkInfoText.setText("");
                    networkImage.setBackgroundResource(0);
                }
                resetConnectingViews();
                refreshWifiList();
                networkConfirmed = false;
                break;
            case R.id.btn_wifi_list_pre:
                flipper.showPrevious();
                break;
            // Asks for a new scan, then refreshes. The refresh waits up to 5 s for results on the
            // executor.
            case R.id.btn_wifi_list_scan:
                if (wifiManager != null) {
                    wifiManager.startScan();
                }
                refreshWifiList();
                break;
            case R.id.btn_wifi_pwd_pre:
                flipper.showPrevious();
                break;
            // Checks that the selected network is open or that a password was entered before going
            // on.
            case R.id.btn_wifi_pwd_next:
                // An empty password blocks going on, except for an open network (type 0).
                if (TextUtils.isEmpty(wifiPasswordEdit.getText().toString())
                        && (selectedWifi == null || !"0".equals(String.valueOf(selectedWifi.get("type"))))) {
                    showToast(getString(R.string.ethnet_setting_aut_page_pppoe_line3));
                    return;
                }
                // The status icon stays hidden until the handler's success or failure case shows
                // it again.
                wifiStatusImage.setVisibility(View.GONE);
                flipper.showNext();
                connectSelectedWifi();
                break;
            case R.id.btn_wifi_conne_pre:
                // Stops only the dots before going back to the password page.
                stopDotsAnimation();
                flipper.showPrevious();
                break;
            case R.id.btn_wifi_conne_next:
                flipper.showNext();
                completeNextButton.requestFocus();
                break;
            // Three ways back: a confirmed network returns to the network page, a Wi-Fi choice
            // returns to the connecting page at index 4, and otherwise it steps back one page.
            case R.id.btn_complete_pre:
                if (networkConfirmed) {
                    networkConfirmed = false;
                    showPage(1);
                } else if (networkType == 0) {
                    showPage(4);
                } else {
                    slideToPreviousPage();
                }
                break;
            case R.id.btn_complete_next:
                // Stores hasStart as true before closing the wizard.
                PrefUtil.put(this, "hasStart", true);
                finish();
                break;
            case R.id.btn_language:
                slideToNextPage();
                break;
        }
    }

    /**
     * Focuses the connecting page's next button, clears the page and starts the dots on the main
     * thread. The connection itself then runs on the executor, after any list refresh still queued
     * there.
     */
    public final void connectSelectedWifi() {
        wifiConnNextButton.requestFocus();
        resetConnectingViews();
        startDotsAnimation();
        if (selectedWifi != null) {
            try {
                // type comes from collectWifiResults as 0, 1 or 2. A missing key or an unparsable
                // value throws here, and the exception is caught below.
                final String ssid = selectedWifi.get("ssid").toString();
                final int type = Integer.parseInt(selectedWifi.get("type").toString());
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // retryCount and wifiConnected are reset after the connect call, before
                        // the first poll is posted, so the poll gets its full ten tries. A false
                        // result sends the failure message at once, with no polling.
                        final boolean success = NetworkUtil.connectWifi(wifiManager, ssid, wifiPasswordEdit.getText().toString(), type);
                        retryCount = 0;
                        wifiConnected = false;
                        if (success) {
                            uiHandler.post(wifiCheckRunnable);
                        } else {
                            uiHandler.sendEmptyMessage(103);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Rebuilds wifiResults from the latest scan. It blocks, polling every 100 ms for up to 5 s,
     * until the scan list is non-empty, so it must only be called off the main thread. No network
     * in range, or a failing scan, gives an empty list.
     */
    public final void collectWifiResults() {
        List<ScanResult> scanResults;
        int polls = 0;
        // The outer loop body runs once. The break only exits after scanResults has been replaced
        // by an empty list when it was null.
        while (true) {
            try {
                scanResults = wifiManager.getScanResults();
                while ((scanResults == null || scanResults.size() <= 0) && polls++ < 50) {
                    Thread.sleep(100);
                    scanResults = wifiManager.getScanResults();
                }
            } catch (Exception e) {
                e.printStackTrace();
                scanResults = null;
            }
            if (scanResults == null) {
                scanResults = new ArrayList<>();
            }
            break;
        }
        final List<ScanResult> filteredResults = new ArrayList<>();
        for (int i = 0; i < scanResults.size(); ++i) {
            // Drops entries with a null or empty SSID, and ad-hoc entries whose capabilities
            // contain [IBSS].
            if (scanResults.get(i).SSID != null && scanResults.get(i).SSID.length() != 0 && !scanResults.get(i).capabilities.contains("[IBSS]")) {
                filteredResults.add(scanResults.get(i));
            }
        }
        // Clearing happens only after the scan wait, so the old list stays readable until the
        // rebuild starts.
        wifiResults.clear();
        Collections.sort(filteredResults, new Comparator<ScanResult>() {
            @Override
            public int compare(final ScanResult lhs, final ScanResult rhs) {
                // Sorts strongest first by the 0 to 5 bucket, not by raw RSSI. Collections.sort is
                // stable, so networks in the same bucket keep their scan order.
                return toSignalLevel(rhs.level) - toSignalLevel(lhs.level);
            }
        });
        WifiInfo wifiInfo = NetworkUtil.getWifiInfo(wifiManager);
        for (ScanResult scanResult : filteredResults) {
            int status = 0;
            // Marks the network currently joined. WifiInfo.getSSID wraps UTF-8 names in double
            // quotes, so both sides are stripped before comparing.
            if (wifiInfo != null && stripQuotes(wifiInfo.getSSID()).equals(stripQuotes(scanResult.SSID))) {
                System.out.println("current connected");
                status = 1;
            }
            int signalLevel = toSignalLevel(scanResult.level);
            // Networks in bucket 0 are skipped, so the weakest ones never appear.
            if (signalLevel < 1) {
                continue;
            }
            HashMap<String, Object> hashMap = new HashMap<>();
            // lock drives which icon getView uses: 1 when the capabilities name WEP, PSK or EAP,
            // else 0.
            if (scanResult.capabilities.contains("WEP") || scanResult.capabilities.contains("PSK") || scanResult.capabilities.contains("EAP")) {
                hashMap.put("lock", 1);
            } else {
                hashMap.put("lock", 0);
            }
            // type is 2 for the WPA family, 1 for WEP and 0 for anything else. The password page
            // lets type 0 through with an empty password, and NetworkUtil.connectWifi receives it
            // unchanged.
            if (scanResult.capabilities.contains("WPA") && scanResult.capabilities.contains("WPA2")) {
                hashMap.put("security", "WPA/WPA2 PSK");
                hashMap.put("type", 2);
            } else if (scanResult.capabilities.contains("WPA")) {
                hashMap.put("security", "WPA PSK");
                hashMap.put("type", 2);
            } else if (scanResult.capabilities.contains("WPA2")) {
                hashMap.put("security", "WPA2 PSK");
                hashMap.put("type", 2);
            } else if (scanResult.capabilities.contains("WEP")) {
                hashMap.put("type", 1);
            } else {
                hashMap.put("type", 0);
            }
            hashMap.put("ssid", scanResult.SSID);
            hashMap.put("status", status);
            hashMap.put("signal", signalLevel);
            wifiResults.add(hashMap);
        }
        System.out.println("getApResults@@@@@@@@@@@@@@@@@@map size=" + wifiResults.size());
    }

    /**
     * WifiManager.calculateSignalLevel spreads RSSI over 6 buckets, 0 to 5, between -100 and -55
     * dBm. Example: -80 dBm gives 20 × 5 / 45 = 2, and -50 dBm gives 5.
     */
    public final int toSignalLevel(final int level) {
        return WifiManager.calculateSignalLevel(level, 6);
    }

    /**
     * Switches Wi-Fi on and waits up to 100 × 100 ms = 10 s for WIFI_STATE_ENABLED. The wait runs
     * as a separate task on the same single-thread executor.
     */
    public final void enableWifiAndWait() {
        // Returns at once after queuing. The queued task skips the wait if Wi-Fi is already on,
        // otherwise it requests enabling and polls the state every 100 ms.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (!wifiManager.isWifiEnabled()) {
                    wifiManager.setWifiEnabled(true);
                    for (int i = 0; i < 100 && wifiManager.getWifiState() != WifiManager.WIFI_STATE_ENABLED; ++i) {
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * Registered in onCreate. Each connectivity broadcast recomputes ethernetPlugged from
     * NetworkUtil.getNetworkType, and the code treats result 1 as a plugged cable. Results 0 and 2
     * clear the hint only while Wi-Fi is the choice, so the Ethernet not-plugged hint stays in
     * place.
     */
    public BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            final String action = intent.getAction();
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                ethernetPlugged = false;
                switch (NetworkUtil.getNetworkType(context)) {
                    case 1:
                        ethernetPlugged = true;
                        networkImage.setBackgroundResource(R.drawable.lineok);
                        networkInfoText.setText("");
                        break;
                    case 2:
                        if (networkType == 0) {
                            networkInfoText.setText("");
                        }
                        networkImage.setBackgroundResource(0);
                        break;
                    case 0:
                        if (networkType == 0) {
                            networkInfoText.setText("");
                        }
                        networkImage.setBackgroundResource(0);
                        break;
                    default:
                        networkImage.setBackgroundResource(0);
                        break;
                }
            }
        }
    };

    /**
     * Removes one pair of surrounding double quotes, and only when both ends are quotes and the
     * length is at least 2. Example: "\"Home\"" becomes Home, while a lone quote character is
     * returned unchanged.
     */
    public final String stripQuotes(String networkName) {
        int length = networkName.length();
        if ((length > 1) && (networkName.charAt(0) == '\"') && (networkName.charAt(length - 1) == '\"')) {
            return networkName.substring(1, length - 1);

        }
        return networkName;
    }

    /**
     * Reading the address turns the radio on as a side effect when it is off. The IPv4 address is
     * returned as a dotted string.
     */
    public final String getWifiIpAddress() {
        WifiManager wm = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        if (!wm.isWifiEnabled()) {
            wm.setWifiEnabled(true);
        }
        WifiInfo wifiinfo = wm.getConnectionInfo();
        return formatIpAddress(wifiinfo.getIpAddress());
    }

    public final String formatIpAddress(final int ip) {
        return (ip & 0xFF) + "." + (0xFF & ip >> 8) + "." + (0xFF & ip >> 16) + "." + (0xFF & ip >> 24);
    }

    public String ethernetIp = "127.0.0.1";
    public int ethernetRetryCount = 0;
    /**
     * Polls every 2 s. The address is read before the counter is raised, so on the eleventh run
     * the counter exceeds 10 and the failure message is sent without that reading being checked. A
     * null or loopback value counts as no address.
     */
    public Runnable ethernetCheckRunnable = new Runnable() {
        @Override
        public void run() {
            ethernetIp = getEthernetAddress();
            ethernetRetryCount++;
            if (ethernetRetryCount > 10) {
                uiHandler.removeCallbacks(ethernetCheckRunnable);
                uiHandler.sendEmptyMessage(105);
                return;
            }
            if ((ethernetIp != null) && (!ethernetIp.equals("127.0.0.1"))) {
                ethernetConnected = true;
                try {
                    System.out.println("ethernet connect success###############ip=" + ethernetIp);
                    uiHandler.removeCallbacks(ethernetCheckRunnable);
                    uiHandler.sendEmptyMessage(104);
                } catch (Exception e) {
                    System.out.println("ethernet ainm cast error[" + e.getMessage() + "]");
                }
            } else {
                uiHandler.postDelayed(ethernetCheckRunnable, 2000);
            }
        }
    };

    /**
     * Keeps its own list, which setItems replaces in place before notifying the ListView. A null
     * source leaves the list empty.
     */
    public class WifiListAdapter extends BaseAdapter {
        public List<Map<String, Object>> items = new ArrayList<>();
        public ViewHolder holder;

        public void setItems(List<Map<String, Object>> src) {
            if (src == null) {
                items.clear();
            } else {
                items.clear();
                items.addAll(src);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(final int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(final int position) {
            return position;
        }

        /**
         * Rows are recycled through the tag holder. Any missing or unparsable field is caught and
         * printed, and the row keeps whatever it showed before.
         */
        @Override
        public View getView(final int position, final View convertView, final ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                holder = new ViewHolder();
                LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
                // flipper is passed only for layout parameters. With attachToRoot false the row is
                // not added to it.
                view = inflater.inflate(R.layout.item_ap, flipper, false);
                holder.ssidText = (TextView) view.findViewById(R.id.wifi_ssid);
                holder.signalImage = (ImageView) view.findViewById(R.id.wifi_signal);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            try {
                holder.ssidText.setText(items.get(position).get("ssid").toString());
                // The drawable shows whether the network is open or locked. The 0 to 5 signal
                // bucket becomes the drawable's level, which selects the bars to draw.
                int lock = Integer.parseInt(items.get(position).get("lock").toString());
                if (lock == 0) {
                    holder.signalImage.setImageDrawable(getResources().getDrawable(R.drawable.wifi_signal));
                    holder.signalImage.setImageLevel(Integer.parseInt(items.get(position).get("signal").toString()));
                } else {
                    holder.signalImage.setImageDrawable(getResources().getDrawable(R.drawable.wifi_lock_signal));
                    holder.signalImage.setImageLevel(Integer.parseInt(items.get(position).get("signal").toString()));
                }
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println("----size =0,exception");
            }
            return view;
        }

        public class ViewHolder {
            public TextView ssidText;
            public ImageView signalImage;
        }
    }

    /**
     * Applies the chosen entry's locale system-wide, then slides on to the network page.
     */
    @Override
    public void onCountryClick(int position) {
        Locale locale = countries.get(position).locale;
        System.out.println("-----itemstr=" + locale.toString() + ",country=" + locale.getCountry() + ",laung=" + locale.getLanguage());
        applyLocale(new LocaleList(countries.get(position).locale));
        slideToNextPage();
    }

    /**
     * Uses reflection to reach the system activity manager, read its current Configuration, set
     * the given locales and push the result as the persistent configuration. Any reflection or
     * invocation failure is printed and the locale stays unchanged. A null list does nothing.
     */
    public void applyLocale(LocaleList locale) {
        if (locale != null) {
            try {
                Class<?> mgrClass = Class.forName("android.app.ActivityManagerNative");
                Method getDef = mgrClass.getDeclaredMethod("getDefault");
                // 调用方法
                Object mgr = getDef.invoke(mgrClass);
                Class<?> iactmgrClass = Class.forName("android.app.IActivityManager");
                // 获取Configuration对象
                Method getconf = iactmgrClass.getDeclaredMethod("getConfiguration");
                Configuration config = (Configuration) getconf.invoke(mgr);
                config.setLocales(locale);

                // 更新Configuration
                Method updateconf = iactmgrClass.getDeclaredMethod("updatePersistentConfiguration", Configuration.class);
                updateconf.invoke(mgr, config);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * One Toast is reused, and the one showing is cancelled first, so a new message replaces it at
     * once instead of queuing behind it.
     */
    public final void showToast(String msg) {
        if (toast == null) {
            toast = Toast.makeText(getApplicationContext(), "", Toast.LENGTH_LONG);
        } else {
            toast.cancel();
        }
        toast.setText(msg);
        toast.show();
    }

    public final String getEthernetAddress() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
        if (networkInfo != null && networkInfo.isAvailable()) {
            System.out.println("ethernet network is available");
            return NetworkUtil.getLocalIpAddress();
        }
        System.out.println("ethernet network is Invalid");
        return "127.0.0.1";
    }
}
