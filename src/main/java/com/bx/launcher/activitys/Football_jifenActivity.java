/*
 * Shows four football pages (grouped teams, players, teams and match days) behind four focusable
 * tabs on a key-driven screen. onCreate first looks up the tab and page views and attaches
 * row-selection listeners. It then calls fetchFootballData, whose HTTP callback parses the JSON
 * into footballData and posts message 1000. The handler builds every adapter from the four parts
 * of that object. Tabs switch pages only after footballData is set, through onFocusChange and
 * selectTab. bindGroups refills the shared MyApplication.footballTeams list, which sortTeams then
 * orders by points, and digit keys start apps configured in MyApplication.configValues.
 */
package com.bx.launcher.activitys;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.launcher.AppListUtil;
import app.launcher.Logger;
import app.net.http.AppUpdater;
import app.net.http.HttpHelper;
import app.ui.adapter.GroupAdapter;
import app.ui.adapter.MatchScheduleAdapter;
import app.ui.adapter.PlayerAdapter;
import app.ui.adapter.TeamAdapter;
import app.ui.decoration.SpacingItemDecoration;

import com.bx.launcher.MyApplication;
import com.bx.launcher.model.DataModel;
import com.bx.launcher.model.DataModel_O1;
import com.bx.launcher.model.Football_All;
import com.bx.launchers2.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Football_jifenActivity extends AppCompatActivity implements View.OnClickListener, View.OnFocusChangeListener {

    public LinearLayout tabJifen,tabQiuyuan,tabQiudui,tabSaicheng;
    public TextView jifenText,playerText,teamText,matchText;
    /**
     * Tab labels in tab order 0 to 3; selectTab uses the same index here and in pageViews, so both
     * lists must be filled in matching order.
     */
    public List<TextView> textViews=new ArrayList<TextView>();
    public Context context;

    public Football_All footballData;

    public LinearLayout layoutO1,layoutO2,layoutO3,layoutO4;
    /**
     * Pages in the same order as textViews: index 0 is view_o1, shown when bt_jifen gains focus.
     */
    public List<View> pageViews=new ArrayList<View>();

    public RecyclerView teamRecycler;
    /**
     * Rebuilt by bindGroups on each data message, holding only groups that have at least one team.
     */
    public List<DataModel_O1> groupList;
    public GroupAdapter groupAdapter;

    public ListView playerList;
    public PlayerAdapter playerAdapter;

    public ListView teamList;
    public TeamAdapter teamListAdapter;

    public RecyclerView matchRecycler;
    public MatchScheduleAdapter matchAdapter;
    /**
     * Rebuilt by bindMatchDays; days without items are left out.
     */
    public List<DataModel> matchDays;

    /**
     * A Handler made with no Looper argument uses the looper of the thread that creates the
     * activity, so the adapters below are set on the main thread whatever thread the HTTP callback
     * runs on.
     */
    public Handler handler = new Handler(){
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1000:
                    // bindGroups must run before the adapter is built, because it replaces
                    // groupList; it also refills MyApplication.footballTeams, which sortTeams at
                    // the end depends on.
                    bindGroups(footballData.getO1());
                    groupAdapter = new GroupAdapter(context, groupList);
                    teamRecycler.setAdapter(groupAdapter);
                    int itemSpacing = getResources().getDimensionPixelSize(R.dimen.item_spacing);
                    teamRecycler.addItemDecoration(new SpacingItemDecoration(itemSpacing));

                    playerAdapter = new PlayerAdapter(context, footballData.getO2());
                    playerList.setAdapter(playerAdapter);

                    teamListAdapter = new TeamAdapter(context, footballData.getO3());
                    teamList.setAdapter(teamListAdapter);

                    bindMatchDays(footballData.getO4());
                    matchAdapter = new MatchScheduleAdapter(context, matchDays);
                    matchRecycler.setAdapter(matchAdapter);
                    matchRecycler.addItemDecoration(new SpacingItemDecoration(itemSpacing));

                    // Sorting comes after groupList was copied from the JSON, so it reorders only
                    // the shared team list; the group page keeps the order the server sent.
                    sortTeams();
                    break;
                default:
                        break;
            }
        };
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_footballjifen);
        context = this;

        initTabs();
        initPages();
        bindListeners();
        fetchFootballData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a pending 1000 message so the handler does not touch the views of a destroyed
        // screen.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Only a non-empty URL starting with "http" is requested; otherwise footballData stays null
     * and focusing a tab does nothing.
     */
    public final void fetchFootballData(){
        String url = Logger.footballUrl;
        if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
            Logger.log("step:football url=" + url);
            HttpHelper.doGet(url, false, new AppUpdater.UpdateCallback() {
                @Override
                public void onSuccess(String body) {
                    try {
                        Gson gson = new Gson();
                        // Assigned before the message is sent so the handler reads the parsed
                        // result. A parse exception, an empty body (null) or a closed screen
                        // sends no message.
                        footballData = gson.fromJson(body, Football_All.class);
                        if (footballData != null && !isDestroyed())
                            handler.sendEmptyMessage(1000);
                        Logger.log("step:football OK=" + body);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String msg) {
                    // On failure footballData stays null, so tab focus changes are ignored and no
                    // page gets an adapter.
                    Logger.log("step:football onError=" + msg);
                }
            });
        }
    }

    /**
     * Forwards the focused row to each adapter so it can mark it; until message 1000 sets the
     * adapters, the lists have no rows to select.
     */
    public final void bindListeners() {
        playerList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                playerAdapter.setSelectedPosition(position);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });
        teamList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                teamListAdapter.setSelectedPosition(position);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });
    }

    /**
     * Both clicks and focus changes of all four tabs come to this activity, but only onFocusChange
     * switches pages.
     */
    public final void initTabs(){
        tabJifen=(LinearLayout) findViewById(R.id.bt_jifen);
        tabQiuyuan=(LinearLayout) findViewById(R.id.bt_qiuyuan);
        tabQiudui=(LinearLayout) findViewById(R.id.bt_qiudui);
        tabSaicheng=(LinearLayout) findViewById(R.id.bt_saicheng);

        tabJifen.setOnClickListener(this);;
        tabQiuyuan.setOnClickListener(this);;
        tabQiudui.setOnClickListener(this);;
        tabSaicheng.setOnClickListener(this);

        tabJifen.setOnFocusChangeListener(this);
        tabQiuyuan.setOnFocusChangeListener(this);
        tabQiudui.setOnFocusChangeListener(this);
        tabSaicheng.setOnFocusChangeListener(this);

        jifenText=(TextView) findViewById(R.id.tv_jifen);
        playerText=(TextView) findViewById(R.id.tv_qiuyuan);
        teamText=(TextView) findViewById(R.id.tv_qiudui);
        matchText=(TextView) findViewById(R.id.tv_saicheng);

        // Added in the same order as the pages in initPages, which selectTab relies on.
        textViews.add(jifenText);
        textViews.add(playerText);
        textViews.add(teamText);
        textViews.add(matchText);
    }

    public final void initPages(){
        layoutO1=(LinearLayout)findViewById(R.id.view_o1);
        layoutO2=(LinearLayout)findViewById(R.id.view_o2);
        layoutO3=(LinearLayout)findViewById(R.id.view_o3);
        layoutO4=(LinearLayout)findViewById(R.id.view_o4);

        pageViews.add(layoutO1);
        pageViews.add(layoutO2);
        pageViews.add(layoutO3);
        pageViews.add(layoutO4);

        teamRecycler = (RecyclerView) findViewById(R.id.o1_team_lv);
        teamRecycler.setLayoutManager(new LinearLayoutManager(this));

        playerList = (ListView) findViewById(R.id.o2_qiuyuan_lv);

        teamList = (ListView) findViewById(R.id.o3_qiudui_lv);

        matchRecycler = (RecyclerView) findViewById(R.id.o4_saicheng_lv);
        matchRecycler.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Orders MyApplication.footballTeams by jf, highest first. team2's points are compared first,
     * which reverses the natural order: jf 3, 9, 6 becomes 9, 6, 3.
     */
    public final void sortTeams(){
        // This is the shared application list filled by bindGroups, sorted in place so other
        // readers of MyApplication.footballTeams see the new order.
        List<Football_All.O1Teams> list= MyApplication.footballTeams;
        if(list != null && list.size() >0){
            // A jf that is not an integer makes Integer.parseInt throw inside the comparator; the
            // catch stops the crash, but the list order is then not guaranteed.
            try {
                // 按积分从高到低排序
                Collections.sort(MyApplication.footballTeams, new Comparator<Football_All.O1Teams>() {
                    @Override
                    public int compare(Football_All.O1Teams team1, Football_All.O1Teams team2) {
                        int points2 = Integer.parseInt(team2.getJf());
                        int points1 = Integer.parseInt(team1.getJf());
                        return Integer.compare(points2, points1);
                    }
                });
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Clicking a tab has no effect here; page switching follows focus in onFocusChange.
        v.getId();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if(hasFocus){
            // Before data arrives, focusing a tab keeps whatever page is showing.
            if(footballData==null){return;}

            switch (v.getId()){
                case R.id.bt_jifen:
                    selectTab(0);
                    break;
                case R.id.bt_qiuyuan:
                    selectTab(1);
                    break;
                case R.id.bt_qiudui:
                    selectTab(2);
                    break;
                case R.id.bt_saicheng:
                    selectTab(3);
                    break;
            }

        }
    }

    /**
     * Greys every label and hides every page, then whitens and shows only the one at index. For
     * example, selectTab(2) shows view_o3 and whitens tv_qiudui. The index must be 0 to 3, or get
     * throws.
     */
    public final void selectTab(int index){
        for(int i=0;i<textViews.size();i++){
            textViews.get(i).setTextColor(Color.parseColor("#767778"));
        }
        textViews.get(index).setTextColor(Color.WHITE);

        for(int i=0;i<pageViews.size();i++){
            pageViews.get(i).setVisibility(View.GONE);
        }
        pageViews.get(index).setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // MENU is consumed here; digit keys start a configured app and still fall through to the
        // default key handling.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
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

    /**
     * key must be one of "key0" to "key9", the keys looked up in MyApplication.configValues.
     */
    public final void handleKeyClick(String key) {
        Logger.log("step:gameres--keyclick=" + key);
        // 只有 0-9 十个按键都已配置时才响应
        if (MyApplication.configValues != null && MyApplication.configValues.size() == 10) {
            AppListUtil.launchApp(this, MyApplication.configValues.get(key));
        }
    }

    // 填充数据
    public final void bindGroups(Football_All.O1 leagueInfo) {
        // Clears the old shared team list, then replaces it with a new one. For each group with
        // teams, every team goes both into MyApplication.footballTeams and into a DataModel_O1
        // entry. For example, group A with 2 teams and group B with none give one groupList entry
        // and two shared teams.
        if(MyApplication.footballTeams!= null){
            // Clearing before replacing also empties the old list for anyone still holding that
            // reference.
            MyApplication.footballTeams.clear();
        }
        MyApplication.footballTeams = new ArrayList<>();

        groupList = new ArrayList<>();
        if(leagueInfo != null && leagueInfo.getData() != null && leagueInfo.getData().size() > 0 ){
            for(int i =0;i<leagueInfo.getData().size();i++){
                String group = leagueInfo.getData().get(i).getGroup();
                List<Football_All.O1Teams> teams = leagueInfo.getData().get(i).getTeams();
                if(teams!= null && teams.size() > 0){
                    List<DataModel_O1.Team> teamList  = new ArrayList<>();
                    for(int j =0;j<teams.size();j++){
                        MyApplication.footballTeams.add(teams.get(j));
                        teamList.add(new DataModel_O1.Team(
                                teams.get(j).getId(),
                                teams.get(j).getName(),
                                teams.get(j).getIcon(),
                                teams.get(j).getCc(),
                                teams.get(j).getS(),
                                teams.get(j).getP(),
                                teams.get(j).getF(),
                                teams.get(j).getJq(),
                                teams.get(j).getSq(),
                                teams.get(j).getJs(),
                                teams.get(j).getJf()
                        ));
                    }
                    groupList.add(new DataModel_O1(group,teamList));
                }
            }
        }
    }

    /** 将 JSON Bean 转为 DataModel */
    public final void bindMatchDays(List<Football_All.O4> scheduleDays) {
        // Always leaves matchDays non-null: a null or empty input gives an empty list, and each
        // day with items becomes one DataModel with one Game per item, fields copied unchanged.
        matchDays = new ArrayList<>();
        if(scheduleDays != null && scheduleDays.size() > 0){
            for(int i = 0 ; i< scheduleDays.size() ; i ++){
                String day = scheduleDays.get(i).getDay();
                List<Football_All.Scitems> items = scheduleDays.get(i).getItems();
                if(items != null && items.size() > 0){
                    List<DataModel.Game> gameList = new ArrayList<>();
                    for(int j = 0; j< items.size(); j ++){
                        gameList.add(new DataModel.Game(
                                items.get(j).getId(),
                                items.get(j).getChannelIcon(),
                                items.get(j).getChannelId(),
                                items.get(j).getChannelName(),
                                items.get(j).getTeamA(),
                                items.get(j).getIconA(),
                                items.get(j).getTeamB(),
                                items.get(j).getIconB(),
                                items.get(j).getStarttime(),
                                items.get(j).getStatus(),
                                items.get(j).getBf()
                                ));
                    }
                    matchDays.add(new DataModel(day,gameList));
                }
            }
        }
    }
}
