/*
 * Shows one match received as a serialized GameDetail: the date with a localized weekday, both
 * teams with their icons, and either a running countdown or the final score, depending on the
 * status. Below this, a two-page ViewPager2 holds an image page and a stats page. Two text tabs
 * switch the pages on click or focus, and their colors follow the current page. Clicking the
 * channel area opens the package named by Logger.Packages.livePackage with the channel id, and
 * digit keys launch the apps bound to the shortcut slots in MyApplication.configValues. onCreate's
 * order matters: the detail must be parsed and the views found before showDetail fills them, and
 * the pager must exist before the tab listeners can move it.
 */
package com.bx.launcher.activitys;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import app.fragment.ChannelImageFragment;
import app.fragment.StatsFragment;
import app.launcher.AppListUtil;
import app.launcher.Logger;

import com.bx.launcher.MyApplication;
import com.bx.launcher.model.GameDetail;
import com.bx.launchers2.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class Football_Details_Activity extends AppCompatActivity {


    /**
     * This is null when the intent carries no "gameDetail" extra. showDetail then leaves the views
     * as the layout sets them.
     */
    public GameDetail detail;

    public LinearLayout channelLayout;
    public SimpleDraweeView channelIcon;

    public ViewPager2 viewPager;
    public TextView tab1View;
    public TextView tab2View;
    public TextView dateView;
    public TextView teamATextView;
    public TextView teamBTextView;
    public TextView scoreView;
    public SimpleDraweeView teamAIcon;
    public SimpleDraweeView teamBIcon;
    public ImageView vsView;
    public TextView dayView;
    public TextView hourView;
    public TextView minuteView;
    public TextView secondView;
    public RelativeLayout finishLayout;
    public RelativeLayout clockLayout;
    public DetailPagerAdapter pagerAdapter;
    /**
     * Only set for status 1. onDestroy cancels it so ticks stop touching the views after the
     * screen is gone.
     */
    public CountDownTimer countDownTimer;
    public Context context;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_football_detail);
        context = this;
        parseIntent();
        bindViews();
        showDetail();
        setupPager();
        bindTabs();
        selectTab(0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Menu is consumed here, so it never reaches the default handling.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        }
        // Digits 0 to 9 launch the app bound to the matching slot, and the event still goes on to
        // super afterwards.
        if(keyCode== KeyEvent.KEYCODE_0) {
            launchKey("key0");
        }
        else if(keyCode== KeyEvent.KEYCODE_1) {
            launchKey("key1");
        }
        else if(keyCode== KeyEvent.KEYCODE_2) {
            launchKey("key2");
        }
        else if(keyCode== KeyEvent.KEYCODE_3) {
            launchKey("key3");
        }
        else if(keyCode== KeyEvent.KEYCODE_4) {
            launchKey("key4");
        }
        else if(keyCode== KeyEvent.KEYCODE_5) {
            launchKey("key5");
        }
        else if(keyCode== KeyEvent.KEYCODE_6) {
            launchKey("key6");
        }
        else if(keyCode== KeyEvent.KEYCODE_7) {
            launchKey("key7");
        }
        else if(keyCode== KeyEvent.KEYCODE_8) {
            launchKey("key8");
        }
        else if(keyCode== KeyEvent.KEYCODE_9) {
            launchKey("key9");
        }
        return super.onKeyDown(keyCode, event);
    }

    public final void parseIntent() {
        detail = (GameDetail) getIntent().getSerializableExtra("gameDetail");
    }

    public final void bindTabs() {
        tab1View.setOnClickListener(tabClickListener);
        tab2View.setOnClickListener(tabClickListener);
        tab1View.setOnFocusChangeListener(tabFocusListener);
        tab2View.setOnFocusChangeListener(tabFocusListener);
    }

    public final void setupPager() {
        // The adapter is an inner class, so it reads detail and context from this activity each
        // time a page is created.
        pagerAdapter = new DetailPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        // Both swipes and setCurrentItem end here, so the tab colors follow the page whatever
        // changed it.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                selectTab(position);
            }
        });
        viewPager.setPageTransformer(new ViewPager2.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // Position 0 means the page sits fully in view, so focus moves into it once a
                // swipe or tab change settles. Pages that are still moving are left alone.
                if (position == 0.0) {
                    page.requestFocus();
                }
            }
        });
    }

    public final void bindViews() {
        viewPager = (ViewPager2) findViewById(R.id.viewPager);
        tab1View = (TextView) findViewById(R.id.tab1);
        tab2View = (TextView) findViewById(R.id.tab2);
        dateView = (TextView) findViewById(R.id.tv_date);
        teamATextView = (TextView) findViewById(R.id.tv_ateam);
        teamBTextView = (TextView) findViewById(R.id.tv_bteam);
        scoreView = (TextView) findViewById(R.id.tv_bifen);
        teamAIcon = (SimpleDraweeView) findViewById(R.id.img_ateam);
        teamBIcon = (SimpleDraweeView) findViewById(R.id.img_bteam);
        vsView = (ImageView) findViewById(R.id.img_vs);
        dayView = (TextView) findViewById(R.id.tv_day);
        hourView = (TextView) findViewById(R.id.tv_hour);
        minuteView = (TextView) findViewById(R.id.tv_min);
        secondView = (TextView) findViewById(R.id.tv_second);
        clockLayout = (RelativeLayout) findViewById(R.id.show_clock);
        finishLayout = (RelativeLayout) findViewById(R.id.show_finish);
        channelLayout = (LinearLayout) findViewById(R.id.linear_channel);
        channelIcon= (SimpleDraweeView) findViewById(R.id.play_channelicon);
    }

    public final void showDetail() {

        if(detail==null){
            return;
        }
        try {
            // Reorders the yyyy-MM-dd day as dd-MM. Splitting on "-" gives year, month and day at
            // indexes 0, 1 and 2, and parts 2 then 1 are joined. A day string with fewer parts
            // throws, and the catch below skips the rest of the view setup.
            String day = detail.getDay().split("-")[2] +"-"+ detail.getDay().split("-")[1];
            dateView.setText(day+" / "+getWeekday(detail.getDay()));

            teamATextView.setText(detail.getTeamA());
            teamBTextView.setText(detail.getTeamB());
            // Status 1 shows the vs image and a countdown to starttime. Status 3 shows the score.
            // Any other status keeps the visibility set in the layout.
            switch (detail.getStatus()) {
                case 1:
                    scoreView.setVisibility(View.GONE);
                    vsView.setVisibility(View.VISIBLE);
                    clockLayout.setVisibility(View.VISIBLE);
                    finishLayout.setVisibility(View.GONE);
                    startCountdownTo(detail.getStarttime());
                    break;
                case 3:
                    clockLayout.setVisibility(View.GONE);
                    finishLayout.setVisibility(View.VISIBLE);

                    // bf holds both goals joined by x, so "2x1" becomes "2-1". A value without an
                    // x throws and lands in the catch.
                    String score = detail.getBf().split("x")[0]+"-"+
                            detail.getBf().split("x")[1];
                    scoreView.setText(score);
                    scoreView.setVisibility(View.VISIBLE);
                    vsView.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
            // A missing icon string is passed on as null instead of being parsed.
            Uri teamAUri = detail.getIconA() == null ? null : Uri.parse(detail.getIconA());
            teamAIcon.setImageURI(teamAUri);
            Uri teamBUri = detail.getIconB() == null ? null : Uri.parse(detail.getIconB());
            teamBIcon.setImageURI(teamBUri);
            Uri channelUri = detail.getChannelIcon() == null ? null : Uri.parse(detail.getChannelIcon());
            channelIcon.setImageURI(channelUri);
            String channelId = detail.getChannelId();
            // channelId is captured now, so the click uses the id of the detail shown at bind
            // time.
            channelLayout.setOnClickListener(v-> launchLive(channelId));


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called at start and on every page change. A position other than 0 or 1 leaves both tabs
     * gray.
     */
    public final void selectTab(int position) {
        // 重置所有tab的样式
        tab1View.setTextColor(getResources().getColor(android.R.color.darker_gray));
        tab2View.setTextColor(getResources().getColor(android.R.color.darker_gray));

        // 根据位置更新选中tab的样式
        switch (position) {
            case 0:
                tab1View.setTextColor(getResources().getColor(android.R.color.white));
                break;
            case 1:
                tab2View.setTextColor(getResources().getColor(android.R.color.white));
                break;
        }
    }

    /**
     * Tab clicks only move the pager. The colors change when onPageSelected calls selectTab.
     */
    public View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tab1:
                    viewPager.setCurrentItem(0);
                    break;
                case R.id.tab2:
                    viewPager.setCurrentItem(1);
                    break;
            }
        }
    };


    public class DetailPagerAdapter extends FragmentStateAdapter {
        public DetailPagerAdapter(FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @Override
        public Fragment createFragment(int position) {
            // Any position other than 1 gives the image page, whose URL is Logger.imageBaseUrl
            // plus the game id plus ".png". Position 1 gives the stats page.
            if(position!=1){
                return new ChannelImageFragment(Logger.imageBaseUrl + detail.getId()+".png");
            }else
                return new StatsFragment(context);
        }

        @Override
        public int getItemCount() {
            return 2;
        }
    }

    /**
     * Focusing a tab with the D-pad switches the page without a click. Both tabs are cleared
     * first, so losing focus leaves neither marked selected, and gaining focus marks only the
     * focused one.
     */
    public View.OnFocusChangeListener tabFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            tab1View.setSelected(false);
            tab2View.setSelected(false);
            if (hasFocus) {
                switch (v.getId()) {
                    case R.id.tab1:
                        viewPager.setCurrentItem(0);
                        tab1View.setSelected(true);
                        tab2View.setSelected(false);
                        break;
                    case R.id.tab2:
                        viewPager.setCurrentItem(1);
                        tab1View.setSelected(false);
                        tab2View.setSelected(true);
                        break;
                }
            }
        }
    };


    public final String getWeekday(String dateString) {
        try {
            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date date = inputFormat.parse(dateString);
            // 使用 Calendar 获取星期
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so dayOfWeek-1 indexes arrays
            // that start with Sunday.
            int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
            // The language alone decides, whatever the region: English, Spanish, else Portuguese.
            String language = Locale.getDefault().getLanguage();
            String[] weekdays;
            if(language.equals("en")){
                weekdays= new String[]{"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};
            }else if(language.equals("es")){
                weekdays= new String[]{"Domingo", "Lunes", "martes", "miércoles", "jueves", "Viernes", "sábado"};
            }
            else{
                weekdays= new String[]{"Domingo", "Segunda-feira", "Terça-feira", "Quarta-feira",
                        "Quinta-feira", "Sexta-feira", "Sábado"};
            }
            return weekdays[dayOfWeek-1];
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returned when the string does not parse, which leaves the date line with an empty
        // weekday.
        return "";
    }

    public final void launchKey(String key){
        Logger.log("step:gameres--keyclick="+key);
        // This is the same ten-entry guard as on the shortcut screen: nothing launches until the
        // shared map holds exactly ten values.
        if(MyApplication.configValues ==null || MyApplication.configValues.size()!=10){
            return;
        }
        String value = MyApplication.configValues.get(key);
        AppListUtil.launchApp(this,value);
    }


    public final void startCountdownTo(String targetDateString) {

        // The target time and the reference time are both parsed with this pattern, so the
        // countdown does not use the device clock.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        try {
            Date targetDate = sdf.parse(targetDateString);
            long targetTime = targetDate.getTime();
            // The current time is the value stored in MyApplication.filterDefaults under
            // filterAll, read as yyyy-MM-dd HH:mm:ss. If it fails to parse, the catch skips the
            // timer and the clock keeps the layout's text.
            Date currentDate = sdf.parse(MyApplication.filterDefaults.get(MyApplication.filterAll));
            long currentTime = currentDate.getTime();
            long countdown = targetTime - currentTime;
            startCountdown(countdown);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void launchLive( String channelid) {
        try {
            Logger.log("step:startToLive 3= ");
            // When the package has no launch intent, this returns null, putExtra then throws, and
            // the catch ends the method without starting anything.
            Intent intent = getPackageManager().getLaunchIntentForPackage(Logger.Packages.livePackage);
            intent.putExtra("order", channelid);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public final void startCountdown(long countdownTime) {
        countDownTimer = new CountDownTimer(countdownTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Splits the remaining time into whole units, subtracting each before the next.
                // For example, 90061000 ms gives 1 day (86400000), leaving 3661000, which gives 1
                // hour; then 61000 gives 1 minute, and 1000 gives 1 second.
                long days = TimeUnit.MILLISECONDS.toDays(millisUntilFinished);
                millisUntilFinished -= TimeUnit.DAYS.toMillis(days);
                long hours = TimeUnit.MILLISECONDS.toHours(millisUntilFinished);
                millisUntilFinished -= TimeUnit.HOURS.toMillis(hours);
                long minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished);
                millisUntilFinished -= TimeUnit.MINUTES.toMillis(minutes);
                long seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished);

                dayView.setText("" + days);
                hourView.setText("" + hours);
                minuteView.setText("" + minutes);
                secondView.setText("" + seconds);
            }

            @Override
            public void onFinish() {
                // The last tick can land before zero, so all four fields are set to 0 explicitly
                // at the end.
                dayView.setText("0");
                hourView.setText("0");
                minuteView.setText("0");
                secondView.setText("0");
            }
        };
        countDownTimer.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This is null unless status 1 started a countdown.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
