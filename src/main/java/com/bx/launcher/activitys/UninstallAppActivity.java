/*
 * Lists installed non-system apps and asks the system to uninstall the one clicked. A package
 * receiver, registered for the activity's lifetime, rebuilds the list whenever a package is added
 * or removed, so an uninstall shows up without leaving the page.
 */
package com.bx.launcher.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.adapter.AppGridAdapter;
import app.launcher.AppListUtil;

import com.bx.launcher.model.AppBean;
import com.bx.launchers2.R;

import java.util.List;

public class UninstallAppActivity extends AppCompatActivity {

    public ListView appListView;
    public List<AppBean> apps;
    public AppGridAdapter adapter;

    public AdapterView.OnItemSelectedListener itemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    /**
     * The clicked position indexes apps. loadApps replaces apps and the adapter together, so
     * positions always refer to the list on screen.
     */
    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            AppListUtil.uninstallApp(UninstallAppActivity.this, apps.get(position).getPkgName());
        }
    };

    // Reloads the list whenever a package is added or removed.
    public BroadcastReceiver packageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), Intent.ACTION_PACKAGE_REMOVED)) {
                loadApps();
            }
            if (TextUtils.equals(intent.getAction(), Intent.ACTION_PACKAGE_ADDED)) {
                System.out.println("ACTION_PACKAGE_ADDED");
                loadApps();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uninstall_app);
        registerPackageReceiver();
        initViews();
        loadApps();
    }

    @Override
    public void onDestroy() {
        if (packageReceiver != null) {
            // Unregistered before super.onDestroy to balance the registration made in onCreate.
            unregisterReceiver(packageReceiver);
        }
        super.onDestroy();
    }

    public final void registerPackageReceiver() {
        IntentFilter packageFilter = new IntentFilter();
        packageFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        packageFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry "package:" data URIs, so without this scheme the filter would
        // match none of them.
        packageFilter.addDataScheme("package");
        registerReceiver(packageReceiver, packageFilter);
    }

    /**
     * A null result keeps the previous list and adapter. Otherwise a new adapter replaces the old
     * one and the selection returns to the top.
     */
    public final void loadApps() {
        apps = AppListUtil.getNonSystemApps(this);
        if (apps == null) {
            return;
        }
        adapter = new AppGridAdapter(this, apps);
        appListView.setAdapter(adapter);
        appListView.setSelection(0);

    }

    /**
     * Must run before loadApps, which uses appListView. The receiver delivers on the main thread,
     * so it cannot fire before onCreate finishes.
     */
    public final void initViews() {
        appListView = (ListView) findViewById(R.id.uninstall_app_lv);
        appListView.setOnItemClickListener(itemClickListener);
        appListView.setOnItemSelectedListener(itemSelectedListener);
    }
}
