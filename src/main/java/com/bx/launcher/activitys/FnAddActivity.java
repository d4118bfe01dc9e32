/*
 * Lists installed apps in a grid where a click toggles an item in a single-select adapter, and
 * reports the choice when the user backs out. The chosen package goes out through the static
 * MyApplication.lastValue, not the result Intent, and result code 205 tells FnAppActivity to store
 * it.
 */
package com.bx.launcher.activitys;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import app.ui.adapter.SingleSelectAppAdapter;
import app.launcher.AppListUtil;

import com.bx.launcher.MyApplication;
import com.bx.launcher.model.AppBean;
import com.bx.launchers2.R;

import java.util.ArrayList;
import java.util.List;

public class FnAddActivity extends Activity {

    public List<AppBean> apps = new ArrayList<>();



    public SingleSelectAppAdapter adapter;
    public GridView gridView;

    public Context context;
    @Override
    public void onBackPressed() {
        // This is written before setResult and finish so the caller's onActivityResult can read
        // it, and it is reported on every back press.
        MyApplication.lastValue = adapter.getSelectedPkg();
        setResult(205);
        finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.fn_add_activity);
        context=this;
        initViews();
    }


    public final void initViews() {

        gridView = (GridView) findViewById(R.id.fn_all_gv);
        // itemClickListener is a field initializer, so it already exists when onCreate reaches
        // this call.
        gridView.setOnItemClickListener(this.itemClickListener);
        apps = AppListUtil.getInstalledApps(context);
        adapter = new SingleSelectAppAdapter(this,apps);
        gridView.setAdapter(adapter);
        gridView.requestFocus();
        gridView.setSelection(0);
    }


    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(final AdapterView<?> parent, final View view, final int position, long id) {
            adapter.toggleSelection(position);
        }
    };
}
