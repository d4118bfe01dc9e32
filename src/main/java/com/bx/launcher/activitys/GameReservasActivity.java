/*
 * Lists the reserved games for the day picked through MyApplication.filterDefaults, joined with
 * that day's cached game data and sorted by start time. loadReservations queries pending bookings
 * from MyApplication.appHelper and looks each one up by its numeric game index in
 * MyApplication.gameDataByType, building rows for the adapter. When there is no data, or any step
 * fails, it shows the no-data image. Selecting a row stores its game index in selectedIndex, which
 * MENU uses through refreshHandler to delete that booking and reload. Clicking a row launches the
 * live app with the row's channel id, the day button re-sorts the rows, and digit keys start apps
 * from MyApplication.configValues.
 */
package com.bx.launcher.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import app.launcher.AppListUtil;
import app.launcher.Logger;
import app.ui.adapter.GameReservasAdapter;

import com.bx.launcher.MyApplication;
import com.bx.launcher.model.GameBean;
import com.bx.launcher.model.GameDB;
import com.bx.launcher.model.GameReservasBean;
import com.bx.launchers2.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class GameReservasActivity extends AppCompatActivity {

    /**
     * -1 means no row is selected; refreshHandler deletes by this value as a string, so MENU with
     * nothing selected passes "-1".
     */
    public int selectedIndex =-1;
    public ListView gameListView;
    public Button gameDayButton;
    public ImageView noDataImage;
    public LinearLayout dataLayout;

    public List<GameReservasBean> reservations;
    public GameReservasAdapter reservationAdapter;

    /**
     * Re-sorts the current rows by start time and gives them back to the adapter; does nothing
     * while reservations is null.
     */
    public View.OnClickListener sortClickListener=new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            if(reservations ==null){return;}
            Collections.sort(reservations, new Comparator<GameReservasBean>(){
                @Override
                public int compare(GameReservasBean game1, GameReservasBean game2) {
                    // "HH:mm" reads times such as "19:30"; a time that fails to parse makes the
                    // comparison return 0, treating it as equal to any other.
                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                    try {
                        String gameStartTime1 = game1.getGametime();
                        String gameStartTime2 = game2.getGametime();

                        // 解析比赛开始时间字符串为时间对象
                        Date time1 = sdf.parse(gameStartTime1);
                        Date time2 = sdf.parse(gameStartTime2);

                        // 比较比赛开始时间
                        if (time1.getTime() > time2.getTime()) {
                            return 1; // game2在前，game1在后
                        } else if (time1.getTime() < time2.getTime()) {
                            return -1; // game1在前，game2在后
                        } else {
                            return 0; // 时间相同，无需交换
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return 0;
                }
            });
            reservationAdapter.setReservas(reservations);
        }
    };
    /**
     * Any message deletes the booking keyed by selectedIndex, rebuilds reservations, then gives
     * the adapter the new list. The order matters because loadReservations replaces the list
     * object, and the adapter still holds the old one until setReservas.
     */
    public Handler refreshHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            try {
                // For example, selectedIndex 7 becomes the id "7".
                String identifier=""+selectedIndex;
                MyApplication.appHelper.deleteGame(identifier);
                loadReservations();
                reservationAdapter.setReservas(reservations);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_game_reservas);

        initViews();
        loadReservations();
        // loadReservations creates the list before any early return, so the adapter receives an
        // empty list rather than null when there is no data.
        reservationAdapter=new GameReservasAdapter(this,reservations);
        gameListView.setAdapter(reservationAdapter);

        // Focuses the list and its first row so remote keys work right away.
        gameListView.requestFocus();
        gameListView.setSelection(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    
    /**
     * Starts the package named by Logger.Packages.livePackage with the channel id as the "order"
     * extra. getLaunchIntentForPackage returns null when that package has no launch intent; the
     * resulting exception is caught and nothing starts.
     */
    public final void startLiveApp(String idAoNumeroCanal) {
        try {
            Logger.log("step:startToLive 3= ");
            Intent llvIntent = getPackageManager().getLaunchIntentForPackage(
                    Logger.Packages.livePackage);
            llvIntent.putExtra("order", idAoNumeroCanal);
            startActivity(llvIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // MENU deletes the selected reservation and is consumed.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            refreshHandler.sendEmptyMessage(100);
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_0) {
            handleKeyClick("key0");
        } else if (keyCode == KeyEvent.KEYCODE_1) {
            handleKeyClick("key1");
        } else if (keyCode == KeyEvent.KEYCODE_2) {
            handleKeyClick("key2");
        } else if (keyCode == KeyEvent.KEYCODE_3) {
            handleKeyClick("key3");
        } else if (keyCode == KeyEvent.KEYCODE_4) {
            handleKeyClick("key4");
        } else if (keyCode == KeyEvent.KEYCODE_5) {
            handleKeyClick("key5");
        } else if (keyCode == KeyEvent.KEYCODE_6) {
            handleKeyClick("key6");
        } else if (keyCode == KeyEvent.KEYCODE_7) {
            handleKeyClick("key7");
        } else if (keyCode == KeyEvent.KEYCODE_8) {
            handleKeyClick("key8");
        } else if (keyCode == KeyEvent.KEYCODE_9) {
            handleKeyClick("key9");
        }
        return super.onKeyDown(keyCode, event);
    }



    public final void loadReservations() {
        try {
            // Created first so reservations is never null after this method, even on the early
            // returns.
            reservations=new ArrayList<GameReservasBean>();
            // The day string picks both the stored bookings and the cached game list, so the two
            // always refer to the same day.
            String day= MyApplication.filterDefaults.get(MyApplication.filterDay);
            List<GameDB> list= MyApplication.appHelper.queryPendingGames(day,false);
            if(list==null){
                dataLayout.setVisibility(View.GONE);
                noDataImage.setVisibility(View.VISIBLE);
                return;
            }
            List<GameBean.DataBean> gameInfo=MyApplication.gameDataByType.get(day);
            if(gameInfo==null){
                dataLayout.setVisibility(View.GONE);
                noDataImage.setVisibility(View.VISIBLE);
                return;
            }
            // Each booking's gameindex is a position in the day's game list: "3" takes
            // gameInfo.get(3). A non-numeric or out-of-range index throws, and the outer catch
            // shows the no-data image.
            for(GameDB booking:list){
                String id=booking.getGameindex();
                GameBean.DataBean game=gameInfo.get(Integer.parseInt(id));
                GameReservasBean item=new GameReservasBean();
                item.setId(booking.getId());
                item.setGameindex(id);
                item.setGameday(day);
                // Keeps the text before the first "H", so "19:45H" becomes "19:45", which the
                // "HH:mm" comparators can parse.
                if(game.getStime().contains("H")){
                    item.setGametime(game.getStime().split("H")[0]);
                }else{
                    item.setGametime(game.getStime());
                }
                item.setGametype(game.getLevelicon());
                item.setGamechannelid(""+game.getChannelid());
                // With comma-separated channels, only the first name and first icon are kept, and
                // an icon is cut before any "@": the icon "a@x,b" becomes "a".
                if(game.getChannelicon().contains(",")){
                    String cName=game.getChannelname();
                    String cIcon=game.getChannelicon();
                    String[] cIcons=cIcon.split(",");
                    String[] cnames=cName.split(",");
                    item.setGamechannelname(cnames[0]);
                    item.setGamechannelicon(cIcons[0].split("@")[0]);
                }else{
                    item.setGamechannelname(game.getChannelname());
                    item.setGamechannelicon(game.getChannelicon().split("@")[0]);
                }
                item.setGameAteamName(game.getAteam());
                item.setGameAteamIcon(game.getAicon());
                item.setGameBteamName(game.getBteam());
                item.setGameBteamIcon(game.getBicon());
                reservations.add(item);
            }

            // A query that returns an empty list leaves reservations empty and shows the no-data
            // image; the sort below runs only when there are rows.
            if(reservations==null || reservations.size()<=0){
                dataLayout.setVisibility(View.GONE);
                noDataImage.setVisibility(View.VISIBLE);
                return;
            }

            // Same comparator as sortClickListener, so rows appear earliest start time first.
            Collections.sort(reservations, new Comparator<GameReservasBean>(){
                @Override
                public int compare(GameReservasBean game1, GameReservasBean game2) {
                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                    try {
                        String gameStartTime1 = game1.getGametime();
                        String gameStartTime2 = game2.getGametime();

                        // 解析比赛开始时间字符串为时间对象
                        Date time1 = sdf.parse(gameStartTime1);
                        Date time2 = sdf.parse(gameStartTime2);

                        // 比较比赛开始时间
                        if (time1.getTime() > time2.getTime()) {
                            return 1; // game2在前，game1在后
                        } else if (time1.getTime() < time2.getTime()) {
                            return -1; // game1在前，game2在后
                        } else {
                            return 0; // 时间相同，无需交换
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return 0;
                }
            });
        }catch (Exception e){
            e.printStackTrace();
            dataLayout.setVisibility(View.GONE);
            noDataImage.setVisibility(View.VISIBLE);
        }
    }

    public final void initViews() {
        gameListView = findViewById(R.id.gameinfo_lv);

        gameDayButton = findViewById(R.id.bt_game01);
        // The label comes from the filterDay2 entry, while the rows come from the filterDay entry.
        gameDayButton.setText(MyApplication.filterDefaults.get(MyApplication.filterDay2));
        gameDayButton.setOnClickListener(sortClickListener);

        noDataImage=findViewById(R.id.reservas_nodata);
        dataLayout=findViewById(R.id.reservas_data);

        gameListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                try {
                    // position indexes reservations directly, so the adapter must show the list in
                    // this order; sortClickListener and refreshHandler hand the list back to keep
                    // them aligned.
                    GameReservasBean selectedItem=reservations.get(position);
                    String cid=""+selectedItem.getGamechannelid();
                    startLiveApp(cid);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        gameListView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    String selectedIndexStr=reservations.get(position).getGameindex();
                    // Stores the booking's game index, not the list position, because deleteGame
                    // is keyed by that index.
                    selectedIndex=Integer.parseInt(selectedIndexStr);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Resets so a later MENU press does not delete a row that is no longer selected.
                selectedIndex=-1;
            }
        });

    }

    public final void handleKeyClick(String key) {
        // With configValues null or any size other than ten, a digit key only logs.
        Logger.log("step:gameres--keyclick=" + key);
        // 只有 0-9 十个按键都已配置时才响应
        if (MyApplication.configValues != null && MyApplication.configValues.size() == 10) {
            AppListUtil.launchApp(this, MyApplication.configValues.get(key));
        }
    }
}
