/*
 * Shows ten numbered shortcut slots, key0 to key9, each bound to an app package that is kept in
 * preferences and mirrored in the shared MyApplication.configValues map. loadData copies
 * preferences into that map, and the grid click, the digit keys and the menu key all read from it.
 * Clicking an empty slot records it in pendingKey and opens FnAddActivity. When that screen
 * returns code 205, the picked package is saved under pendingKey, the map is reloaded and the grid
 * is redrawn through the handler. The menu key empties the focused slot in the same way.
 */
package com.bx.launcher.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.adapter.MenuAppAdapter;
import app.launcher.AppListUtil;
import app.launcher.Logger;
import app.launcher.PrefUtil;

import com.bx.launcher.MyApplication;
import com.bx.launchers2.R;

import java.util.ArrayList;
import java.util.List;

public class FnAppActivity extends AppCompatActivity {


    public Context context;
    public GridView gridView;
    public MenuAppAdapter adapter;
    /**
     * Slot names in grid order. Grid position n and digit key n both map to "key"+n, so position 3
     * and key 3 reach the same slot, "key3".
     */
    public List<String> keys = new ArrayList<String>(){
        {
            add("key0");
            add("key1");
            add("key2");
            add("key3");
            add("key4");
            add("key5");
            add("key6");
            add("key7");
            add("key8");
            add("key9");
        }
    };
    /**
     * The slot whose click opened FnAddActivity. onActivityResult reads it back to decide where
     * the picked package is saved.
     */
    public String pendingKey="";
    /**
     * The slot under grid focus, or empty when nothing is focused. The menu key uses it to clear
     * that slot.
     */
    public String selectedKey="";
    /**
     * Redraws the grid after loadData has changed the map. Every message does the same, whatever
     * its what value.
     */
    public Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            adapter.notifyDataSetChanged();
        }
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fn_app);
        context=this;
        initViews();
        // loadData runs here, before the adapter is built, so configValues holds all ten slots
        // before the adapter and the click handlers use it.
        loadData();
        adapter = new MenuAppAdapter(context);
        gridView.setAdapter(adapter);
        gridView.requestFocus();
        gridView.setSelection(0);
        // showShortcutGuide is a one-shot flag. It is cleared before AutoFnActivity starts, so
        // recreating this screen does not open it again.
        if (MyApplication.showShortcutGuide){
            MyApplication.showShortcutGuide=false;
            startActivity(new Intent(this,AutoFnActivity.class));
        }
    }

    public AdapterView.OnItemSelectedListener selectionListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            selectedKey="key"+position;
        }
        @Override
        public void onNothingSelected(AdapterView<?> parent) {
            selectedKey="";
        }
    };

    public AdapterView.OnItemClickListener clickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Clicks do nothing unless the map holds exactly ten entries, the count that loadData
            // writes.
            if(MyApplication.configValues ==null || MyApplication.configValues.size()!=10){
                return;
            }
            pendingKey="key"+position;
            String value = MyApplication.configValues.get(pendingKey);
            Logger.log("step:onclick--key="+pendingKey +" -- value="+value);

            if(TextUtils.isEmpty(value)){
                Intent intent = new Intent(context,FnAddActivity.class);
                // 205 is the request code. onActivityResult checks only the result code, which
                // FnAddActivity also sets to 205.
                startActivityForResult(intent,205);
            }else{
                AppListUtil.launchApp(context,value);
            }
        }
    };


    public final void launchKey(final String key){
        Logger.log("-->>fn--keyclick="+key);
        // This is the same ten-entry guard as the grid click. The value is the package stored for
        // the given key.
        if(MyApplication.configValues ==null || MyApplication.configValues.size()!=10){
            return;
        }
        String value = MyApplication.configValues.get(key);
        AppListUtil.launchApp(context,value);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode==205){
            Logger.log("step:addresult--key="+pendingKey +" -- pkgname="+ MyApplication.lastValue );
            // The package comes from the static MyApplication.lastValue set by FnAddActivity, not
            // from data. Preferences are written first so that loadData reads the new value back
            // into the map.
            PrefUtil.putString(context,pendingKey, MyApplication.lastValue);
            loadData();
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                // Menu clears the focused slot. An empty or missing value goes to the default
                // handling; otherwise an empty string is stored and the map and grid are
                // refreshed.
                String value = MyApplication.configValues.get(selectedKey);
                if(value==null||value.equals("")){
                    return super.onKeyDown(keyCode, event);
                }
                Logger.log("step:select--key="+selectedKey +" -- pkgName="+value);
                PrefUtil.putString(context,selectedKey,"");
                loadData();
                handler.sendEmptyMessage(1);
                break;
            case KeyEvent.KEYCODE_0:
                launchKey("key0");
                break;
            case KeyEvent.KEYCODE_1:
                launchKey("key1");
                break;
            case KeyEvent.KEYCODE_2:
                launchKey("key2");
                break;
            case KeyEvent.KEYCODE_3:
                launchKey("key3");
                break;
            case KeyEvent.KEYCODE_4:
                launchKey("key4");
                break;
            case KeyEvent.KEYCODE_5:
                launchKey("key5");
                break;
            case KeyEvent.KEYCODE_6:
                launchKey("key6");
                break;
            case KeyEvent.KEYCODE_7:
                launchKey("key7");
                break;
            case KeyEvent.KEYCODE_8:
                launchKey("key8");
                break;
            case KeyEvent.KEYCODE_9:
                launchKey("key9");
                break;
            case KeyEvent.KEYCODE_BACK:
                super.onKeyDown(keyCode, event);
            default:

                break;
        }

        return super.onKeyDown(keyCode, event);

    }

    public final void loadData() {
        // Each key is read with a default of "", so a slot that was never saved ends up as "" in
        // the map.
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            String value = "";
            String stored = PrefUtil.getString(this, key,"");
            // a stored package that is no longer installed is treated as unassigned
            if(TextUtils.isEmpty(stored) || AppListUtil.isAppInstalled(context,stored)){
                value=stored;
            }

            MyApplication.configValues.put(key,  value);
            Logger.log("step:initdata--key=" +key+" -- value="+value + " -- size="+MyApplication.configValues.size());
        }
    }

    public final void initViews() {
        gridView = (GridView) findViewById(R.id.gv_fn_shortapp);
        gridView.setOnItemClickListener(clickListener);
        gridView.setOnItemSelectedListener(selectionListener);
    }
}
