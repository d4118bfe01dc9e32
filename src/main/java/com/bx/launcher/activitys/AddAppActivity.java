/*
 * Picker screen that shows every installed app in a grid where tapping toggles selection. On back,
 * it publishes the chosen apps sorted by position to MyApplication.selectedApps and finishes with
 * result code 202. The adapter also receives the package list passed in the "select_pkgname"
 * extra.
 */
package com.bx.launcher.activitys;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import app.launcher.AppListUtil;
import app.ui.adapter.AppSelectAdapter;

import com.bx.launcher.MyApplication;
import com.bx.launcher.model.AppBean;
import com.bx.launchers2.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AddAppActivity extends Activity {

    public GridView gridView;
    public List<AppBean> apps = new ArrayList<>();
    public Context context;
    public AppSelectAdapter adapter;

    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Only flips the adapter's flag for this position; nothing is published until back is
            // pressed.
            AddAppActivity.this.adapter.toggleSelection(position);
        }
    };

    @Override
    public void onBackPressed() {

        Boolean[] selected = this.adapter.getSelected();
        List<AppBean> selectedList = new ArrayList<>();
        // Index i of the adapter's flags matches apps.get(i) because the adapter was built from
        // this same list.
        for (int i = 0; i < selected.length; i++) {
            if (selected[i]) {
                selectedList.add(this.apps.get(i));
            }
        }
        Collections.sort(selectedList, new Comparator<AppBean>() {
            @Override
            public int compare(AppBean app1, AppBean app2) {
                // Sorts ascending by position; e.g. positions 5 and 2 give 5 − 2 = 3, so the app
                // at position 2 comes first.
                return app1.getPosition() - app2.getPosition();
            }
        });
        MyApplication.selectedApps = selectedList;
        // Set before finish so the caller receives code 202; the default back handling is never
        // called.
        setResult(202);
        finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.add_app_activity);
        this.context = this;
        initView();
    }

    public final void initView() {
        this.gridView = (GridView) findViewById(R.id.allapp_gv);
        this.gridView.setOnItemClickListener(this.itemClickListener);
        this.apps = AppListUtil.getInstalledApps(this.context);
        this.adapter = new AppSelectAdapter(this, this.apps, getIntent().getStringArrayListExtra("select_pkgname"));
        this.gridView.setAdapter(this.adapter);
        this.gridView.requestFocus();
        this.gridView.setSelection(0);
    }
}
