/*
 * Shows the sports games for the day key chosen in MyApplication.filterDefaults. The menu key
 * books or unbooks the focused game, a click opens that game's channel in the live app, and digit
 * keys launch configured apps. onCreate builds the views and calls loadData(true). If
 * MyApplication.gameDataByType has no entry for the day key, loadData shows the empty image and
 * posts to fetchHandler. That handler downloads a JSON text file, caches its data under the day
 * key and calls loadData(false) on the UI thread. Bookings come from MyApplication.appHelper into
 * gameDbList, and selectedIndex, kept by the list's selection listener, ties the menu key to a
 * row.
 */
package com.bx.launcher.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.adapter.GameListAdapter;
import app.net.http.AppUpdater;
import app.net.http.HttpHelper;
import app.launcher.AppListUtil;
import app.launcher.Logger;

import com.bx.launcher.MyApplication;
import com.bx.launcher.model.GameBean;
import com.bx.launcher.model.GameDB;
import com.bx.launchers2.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RecmdActivity extends AppCompatActivity {

    /**
     * Bookings for the current day key, reloaded by loadData and after each toggle; a row counts
     * as booked when a gameindex equals its position written as text.
     */
    public List<GameDB> gameDbList;
    public Context context;
    public ListView listView;
    public List<GameBean.DataBean> dataBeans;
    /**
     * Position of the focused row, or -1 when nothing is selected; bookHandler ignores messages
     * while it is negative.
     */
    public int selectedIndex =-1;
    public GameListAdapter adapter;
    // Toggles the booking of the selected game and refreshes the list
    public Handler bookHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(selectedIndex<0||adapter==null)
                return;
            boolean hasSub=false;
            // The booking key is the row position as a string, so the fourth row uses "3";
            // insertGame stores the same string, which lets the search above find it later.
            String gid=selectedIndex+"";
            if(gameDbList!=null) {
                for (GameDB gameDb : gameDbList) {
                    if (gameDb.getGameindex().equals(gid)) {
                        hasSub = true;
                        break;
                    }
                }
            }
            // A found booking is deleted silently; otherwise a booking is added under the
            // filterAll default and a toast names the two teams of that row.
            if(hasSub){
                MyApplication.appHelper.deleteGame(gid);

            }else{
                MyApplication.appHelper.insertGame(gid,MyApplication.filterDefaults.get(MyApplication.filterAll));
                showMessage( "Sucesso das reservas de jogos de bola: \n"+dataBeans.get
                        (selectedIndex).getAteam()+" x "+dataBeans.get(selectedIndex).getBteam());
            }
            // Re-read the bookings after the change; on failure an empty list is used so the
            // adapter still receives a non-null list.
            try {
                gameDbList = MyApplication.appHelper.queryGamesByDay(false, MyApplication.filterDefaults.get(MyApplication.filterDay));
            } catch (Exception e) {
                e.printStackTrace();
                gameDbList=new ArrayList<>();
            }
            adapter.setSubscriptions(gameDbList);
        }
    };


    /**
     * Inflates the custom toast layout, puts the text in tv_msg and shows it long, centred
     * vertically.
     */
    public final void showToast(String message) {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast,(ViewGroup) findViewById(R.id.custom_toast_container));
        TextView text = (TextView) layout.findViewById(R.id.tv_msg);
        text.setText(message);
        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }

    private void showMessage(String message) {
showToast(message);
    }


    public ImageView noGameView;
    public Handler fetchHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // The address is Logger.baseUrl followed by the day key and ".txt"; nothing is
            // requested unless it starts with "http".
            String playUrl = Logger.baseUrl + MyApplication.filterDefaults.get(MyApplication.filterDay) + ".txt";
            Logger.log("step:sport url "+playUrl);
            if(TextUtils.isEmpty(playUrl) || !playUrl.startsWith("http"))
                return;
            HttpHelper.doGet(playUrl, false, new AppUpdater.UpdateCallback() {
                @Override
                public void onSuccess(String response) {
                    // The response is handled on the UI thread because loadData changes views.
                    runOnUiThread(()->{
                        try {
                                GameBean gameBean = new Gson().fromJson(response, GameBean.class);
                                // Only code 0 counts as success; any other code, or a parse error,
                                // leaves the cache unchanged and the empty image visible.
                                if (gameBean.getCode() == 0) {
                                    Logger.log("step:sport OK "+response);
                                    // The whole map is replaced, so data cached under other day
                                    // keys is dropped and only the current day remains.
                                    MyApplication.gameDataByType = new HashMap<>();
                                    MyApplication.gameDataByType.clear();
                                    MyApplication.gameDataByType.put(MyApplication.filterDefaults.get(MyApplication.filterDay), gameBean.getData());
                                    // getRemote is false here, so if the data is still missing no
                                    // further request is sent and no fetch loop can start.
                                    refreshData(RecmdActivity.this, false);
                                }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    });

                }

                @Override
                public void onError(String error) {
                    Logger.log("step:sport onError "+error);

                }
            });
        }
    };
    /**
     * Static bridge that forwards to the instance's loadData.
     */
    private static void refreshData(RecmdActivity context, boolean getRemote){
        context.loadData(getRemote);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recmd_activity);
        context = this;
        initViews();
        loadData(true);
        // The flag is cleared before the guide starts, so the guide opens at most once while the
        // process lives.
        if(MyApplication.showSportsGuide) {
            MyApplication.showSportsGuide=false;
            startActivity(new Intent(this, AutoThirdActivity.class));
        }

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // D-pad up closes this screen and the menu key toggles a booking; both consume the event,
        // while digit keys launch an app and then still reach the superclass.
        if(keyCode==KeyEvent.KEYCODE_DPAD_UP&&event.getAction()==KeyEvent.ACTION_DOWN){
            finish();
            return true;
        }else if(keyCode==KeyEvent.KEYCODE_MENU){
            bookHandler.sendEmptyMessage(100);
            return true;
        }else if(keyCode==KeyEvent.KEYCODE_0){
            handleKeyPress("key0");
        }else if(keyCode==KeyEvent.KEYCODE_1){
            handleKeyPress("key1");
        }else if(keyCode==KeyEvent.KEYCODE_2){
            handleKeyPress("key2");
        }else if(keyCode==KeyEvent.KEYCODE_3){
            handleKeyPress("key3");
        }else if(keyCode==KeyEvent.KEYCODE_4){
            handleKeyPress("key4");
        }else if(keyCode==KeyEvent.KEYCODE_5){
            handleKeyPress("key5");
        }else if(keyCode==KeyEvent.KEYCODE_6){
            handleKeyPress("key6");
        }else if(keyCode==KeyEvent.KEYCODE_7){
            handleKeyPress("key7");
        }else if(keyCode==KeyEvent.KEYCODE_8){
            handleKeyPress("key8");
        }else if(keyCode==KeyEvent.KEYCODE_9){
            handleKeyPress("key9");
        }
       return super.onKeyDown(keyCode,event);
    }

    public final void initViews() {
        noGameView=(ImageView) findViewById(R.id.iv_no_jogo);
        listView = (ListView) findViewById(R.id.listview);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
              try {
                // The click position indexes dataBeans; an out-of-range position or another
                // failure is caught and logged, so nothing opens.
                String channelid = dataBeans.get(position).getChannelid()+"";
                startGame(RecmdActivity.this, channelid);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    });
    listView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            selectedIndex=position;
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
            selectedIndex=-1;
            }
        });
    }

    public final void handleKeyPress(String key) {
        Logger.log("step:rec--keyclick="+key);
        // Continues only when configValues holds exactly ten entries; the key string, for example
        // "key5", is then looked up to get a package name.
        if(MyApplication.configValues==null||MyApplication.configValues.size()!=10)
            return;
        String pkg = MyApplication.configValues.get(key);
        AppListUtil.launchApp(context,pkg);
    }
    private static void startGame(RecmdActivity activity, String channelid) {
        activity.launchGame(channelid);
    }
    public final void launchGame(String channelid) {
        try {
            Logger.log("step:startToLive 3= ");
            // If the live package has no launch intent, the null result makes putExtra throw,
            // which the catch below logs, so no screen starts.
            Intent intent = getPackageManager().getLaunchIntentForPackage(Logger.Packages.livePackage);
            intent.putExtra("order", channelid);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the list from the cache for the current day key. When data exists it reloads
     * bookings, creates a new adapter and focuses the first row. When data is missing it shows the
     * empty image and asks fetchHandler for a download only if getRemote is true, which only
     * onCreate passes.
     */
    public final void loadData(boolean getRemote){

        try {
            dataBeans = new ArrayList<>();
            if(MyApplication.gameDataByType!=null&&MyApplication.gameDataByType.get(MyApplication.filterDefaults
                    .get(MyApplication.filterDay))!=null) {
                dataBeans = MyApplication.gameDataByType.get(MyApplication.filterDefaults
                        .get(MyApplication.filterDay));
                Logger.log("step:rec--hasdata");
                try {
                    gameDbList = MyApplication.appHelper.queryGamesByDay(false, MyApplication.filterDefaults.get(MyApplication.filterDay));
                } catch (Exception e) {
                    e.printStackTrace();
                    gameDbList = new ArrayList<>();
                }
                noGameView.setVisibility(View.GONE);
                // A fresh adapter is built on each load from the current rows and bookings.
                adapter = new GameListAdapter(this, dataBeans, gameDbList);
                listView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                listView.requestFocus();
                listView.setSelection(0);
            }else{
                dataBeans=new ArrayList<>();
                noGameView.setVisibility(View.VISIBLE);
                if(getRemote)
                fetchHandler.sendEmptyMessage(1);
            }
        } catch (Exception e) {
            // Any failure while building the list leaves the empty image showing.
            Logger.log("step:rec--exec="+e.getMessage());
            e.printStackTrace();
            noGameView.setVisibility(View.VISIBLE);
        }
    }

}
