/*
 * Shows a grid of one category of installed apps, chosen by the "type" intent extra, and launches
 * the one tapped. onCreate runs loadData to build the apps list, then initView to find the views,
 * then refreshView to bind the list or show the empty message. Type 0 takes its list from
 * AppListUtil; types 1 and 2 filter installed non-system apps by package and label text. Any other
 * type leaves the list empty, so only the empty text is shown.
 */
package com.bx.launcher.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import app.launcher.AppListUtil;
import app.ui.adapter.NetAppAdapter;

import com.bx.launcher.model.Model_App;
import com.bx.launcher.model.Model_MainApp;
import com.bx.launchers2.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppByNetActivity extends Activity {

    public NetAppAdapter adapter;
    public GridView gridView;
    public List<Model_MainApp> apps = new ArrayList<>();
    public Context context;
    public TextView emptyText;
    public PackageManager packageManager;

    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            try {
                // The position indexes apps directly, which matches the adapter refreshView built
                // from the same list.
                final Model_MainApp app = AppByNetActivity.this.apps.get(position);
                if (!TextUtils.isEmpty(app.getPkg())) {
                    // A TV-only app has no launcher entry, only a leanback one.
                    Intent intent = AppByNetActivity.this.getPackageManager().getLaunchIntentForPackage(app.getPkg());
                    if (intent == null)
                        intent = AppByNetActivity.this.getPackageManager().getLeanbackLaunchIntentForPackage(app.getPkg());
                    AppByNetActivity.this.startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    public final void refreshView() {
        // With an empty list no adapter is set, so the grid keeps whatever it showed before.
        this.emptyText.setVisibility(View.GONE);
        if (this.apps == null || this.apps.size() == 0) {
            this.emptyText.setVisibility(View.VISIBLE);
            return;
        }
        // Each call builds a new adapter rather than updating the existing one.
        this.adapter = new NetAppAdapter(this.context, this.apps);
        this.gridView.setAdapter(this.adapter);
        this.gridView.setSelection(0);
    }

    public ArrayList<Model_App> getInstalledApps() {
        // Kept in a field because buildModelApp reads it, so this method has to run before
        // buildModelApp.
        this.packageManager = getPackageManager();
        ArrayList<Model_App> installedApps = new ArrayList<>();
        // GET_UNINSTALLED_PACKAGES also returns apps that were removed but whose data was kept.
        List<ApplicationInfo> installedApplications = packageManager.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
        // Sorting by display label makes the grid follow app names.
        Collections.sort(installedApplications, new ApplicationInfo.DisplayNameComparator(this.packageManager));
        installedApps.clear();
        for (int i = 0; i < installedApplications.size(); i++) {
            // non-system apps, plus YouTube for TV
            if ((installedApplications.get(i).flags & ApplicationInfo.FLAG_SYSTEM) == 0 || "com.google.android.youtube.tv".equals(installedApplications.get(i).packageName)) {
                installedApps.add(buildModelApp(installedApplications.get(i)));
            }
        }
        return installedApps;
    }

    public final Model_App buildModelApp(ApplicationInfo applicationInfo) {
        Model_App app = new Model_App();
        // Label and icon are loaded here for every qualifying app, even ones loadData later
        // filters out.
        app.setAppName(applicationInfo.loadLabel(this.packageManager).toString());
        app.setIcon(applicationInfo.loadIcon(this.packageManager));
        app.setPkgName(applicationInfo.packageName);
        return app;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_app_bynet);
        this.context = this;
        loadData();
        initView();
        refreshView();
    }

    public final void loadData() {
        this.apps = new ArrayList<>();
        List<Model_App> installedApps = getInstalledApps();

        // 0: main apps, 1: TV/live apps, 2: video apps
        int type = getIntent().getIntExtra("type", -1);
        // Type 0 ignores the installed list built above and uses AppListUtil's main app models
        // instead.
        if (type == 0) {

            this.apps.addAll(AppListUtil.getMainAppModels(this.context));
        } else {

            if (type == 1) {
                //tv相关
                for (int i = 0; i < installedApps.size(); i++) {
                    Model_App app = installedApps.get(i);
                    // Substring checks are case-sensitive. A package such as com.example.livetv
                    // passes through "tv", labels are matched against two string resources, and
                    // the one named package is excluded even when it matches.
                    if ((app.pkgName.contains("tv") || app.pkgName.contains("live") || app.AppName.contains(getResources().getString(R.string.tv_txt1)) || app.AppName.contains(getResources().getString(R.string.tv_txt2))) && !app.pkgName.equals("com.ftv.aispeech")) {
                        // Only the icon, name and package are copied into the model the adapter
                        // displays.
                        Model_MainApp mainApp = new Model_MainApp();
                        mainApp.icon = app.icon;
                        mainApp.name = app.AppName;
                        mainApp.pkg = app.pkgName;
                        this.apps.add(mainApp);
                    }
                }
            } else if (type == 2) {
                //vod相关
                for (int i = 0; i < installedApps.size(); i++) {
                    Model_App app = installedApps.get(i);
                    // The "vod" and resource-string checks are case-sensitive, but the label is
                    // lowercased for "cinema", so a label like "Cinema Box" matches.
                    if (app.pkgName.contains("vod") || app.AppName.contains(getResources().getString(R.string.vod_txt1)) || app.AppName.contains(getResources().getString(R.string.vod_txt2)) || app.AppName.contains(getResources().getString(R.string.vod_txt3)) || app.AppName.toLowerCase().contains("cinema")) {
                        Model_MainApp mainApp = new Model_MainApp();
                        mainApp.icon = app.icon;
                        mainApp.name = app.AppName;
                        mainApp.pkg = app.pkgName;
                        this.apps.add(mainApp);
                    }
                }
            }
        }
    }

    public final void initView() {
        this.gridView = (GridView) findViewById(R.id.gv_app_bynet);
        this.gridView.setOnItemClickListener(this.itemClickListener);
        // This is the empty-state text that refreshView shows or hides.
        this.emptyText = (TextView) findViewById(R.id.tvshow);
    }
}
