/*
 * Drives the football screens against a served copy of stubs/server/data/football.json: the
 * standings, player list and schedule of Football_jifenActivity, opened from home entry 6, and the
 * match detail screen. setUp rewrites the sample before serving it. It moves one start time to a
 * fixed offset and drops one team's icon. It then waits for matchAdapter, which stays null when
 * the answer is empty, as the second test checks. Tests switch tabs by focus, click schedule rows,
 * and build Football_Details_Activity from the Intent each click started.
 */
package com.bx.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.fragment.ChannelImageFragment;
import app.launcher.Logger;

import com.bx.launcher.activitys.Football_Details_Activity;
import com.bx.launcher.activitys.Football_jifenActivity;
import com.bx.launchers2.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class FootballTest {

    Football_jifenActivity football;

    @Before
    public void setUp() throws Exception {
        // Each test gets a fresh folder, so one test's rewritten file is never served to another.
        File data = Env.serve();
        MainActivity home = Env.home();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The base time is parsed from the default stored under filterAll in
        // MyApplication.filterDefaults, not taken from the system clock.
        Date now = format.parse(MyApplication.filterDefaults.get(MyApplication.filterAll));
        // (24 + 2) * 60 + 3 = 1563 minutes, which is 1 day, 2 hours and 3 minutes, plus 30 000 ms.
        // The detail screen is later expected to show 1 2 3.
        String start = format.format(new Date(now.getTime() + ((24 + 2) * 60 + 3) * 60_000L + 30_000L));
        // Read relative to the working directory, so the tests must run from the folder that holds
        // stubs/.
        String sample = new String(Files.readAllBytes(new File("stubs/server/data/football.json").toPath()), "UTF-8");
        // Grêmio's standings entry comes without its icon
        sample = sample.replace("\"name\":\"Grêmio\",\"icon\":\"${server}img/team.png\",", "\"name\":\"Grêmio\",");
        // replace() changes every occurrence of the literal start time and silently changes
        // nothing if the sample lacks it.
        Env.write(data, "football.json", sample.replace("2026-12-16 20:00:00", start));
        football = Env.open(home, 6, Football_jifenActivity.class).get();
        // Waiting here means each test starts with the loaded data on screen.
        Env.await(() -> football.matchAdapter != null);
    }

    /**
     * Returns the index-th game view of the first day's row. It waits until row 0 is bound,
     * because RecyclerView has no holder for a position until it has laid it out.
     */
    static View game(RecyclerView days, int index) {
        Env.await(() -> days.findViewHolderForAdapterPosition(0) != null);
        return ((ViewGroup) days.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.container)).getChildAt(index);
    }

    @Test
    public void tabsSwitchOnFocusListsHighlightAndTeamsSortByPoints() {
        // Santos at 0 and Grêmio at 3 fix the points order, and Grêmio keeps its place although
        // its icon was removed.
        assertEquals("Santos", MyApplication.footballTeams.get(0).getName());
        assertEquals("Grêmio", MyApplication.footballTeams.get(3).getName());
        assertEquals("Flamengo", football.groupList.get(0).getTeams().get(0).getName());
        // Tabs switch on focus rather than on click, so requestFocus alone must show layoutO2 and
        // recolour both labels.
        football.findViewById(R.id.bt_qiuyuan).requestFocus();
        assertEquals(View.VISIBLE, football.layoutO2.getVisibility());
        assertEquals(View.GONE, football.layoutO1.getVisibility());
        assertEquals(Color.WHITE, football.playerText.getCurrentTextColor());
        assertEquals(Color.parseColor("#767778"), football.jifenText.getCurrentTextColor());
        football.findViewById(R.id.bt_saicheng).requestFocus();
        assertEquals(View.VISIBLE, football.layoutO4.getVisibility());

        // Calls the listener directly with position 1 rather than moving the selection, then
        // rebuilds rows with getView to see the highlight.
        football.playerList.getOnItemSelectedListener().onItemSelected(football.playerList, null, 1, 1);
        TextView picked = football.playerAdapter.getView(1, null, football.playerList).findViewById(R.id.qiuyuan_name);
        TextView other = football.playerAdapter.getView(0, null, football.playerList).findViewById(R.id.qiuyuan_name);
        assertEquals(Color.WHITE, picked.getCurrentTextColor());
        assertEquals(Color.parseColor("#ABAEB4"), other.getCurrentTextColor());
        TextView goals = football.playerAdapter.getView(0, null, football.playerList).findViewById(R.id.qiuyuan_jinqiu);
        // The first player's goals, with the second number in brackets after them.
        assertEquals("5(2)", goals.getText().toString());
    }

    @Test
    public void anEmptyAnswerLeavesTheScreenEmpty() throws Exception {
        // setUp already ran against the full file, so this test serves a new folder with an empty
        // file and opens a second screen.
        Env.write(Env.serve(), "football.json", "");
        Football_jifenActivity empty = Env.open(Env.home(), 6, Football_jifenActivity.class).get();
        // Nothing is expected to happen, so there is no condition to await. The test sleeps a
        // second, then drains the main looper before checking.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(empty.matchAdapter);
    }

    @Test
    public void matchDetailCountsDownShowsScoresLaunchesTheChannelAndHasTwoPages() {
        // Installs the live package so the channel click below has an app to start.
        Env.addApp(Logger.Packages.livePackage, "Ao Vivo", false);
        football.findViewById(R.id.bt_saicheng).requestFocus();
        // The date label belongs to the day row, two levels above a game view.
        TextView date = (TextView) ((ViewGroup) game(football.matchRecycler, 0).getParent().getParent()).findViewById(R.id.tvDate);
        assertEquals("16-12 / Wednesday", date.getText().toString());
        game(football.matchRecycler, 0).performClick();
        Intent open = shadowOf(football).getNextStartedActivity();
        // Built from the started Intent, so the GameDetail extra reaches the detail screen as it
        // would in the app.
        Football_Details_Activity detail = Robolectric.buildActivity(Football_Details_Activity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("16-12 / Wednesday", detail.dateView.getText().toString());
        assertEquals("Flamengo", detail.teamATextView.getText().toString());
        assertEquals(View.VISIBLE, detail.clockLayout.getVisibility());
        // The 1 day, 2 hours and 3 minutes offset set in setUp.
        assertEquals("1 2 3", detail.dayView.getText() + " " + detail.hourView.getText() + " " + detail.minuteView.getText());

        detail.channelLayout.performClick();
        Intent live = shadowOf(detail).getNextStartedActivity();
        assertEquals(Logger.Packages.livePackage, live.getComponent().getPackageName());
        // The channel is handed to the live app as the text extra order.
        assertEquals("101", live.getStringExtra("order"));
        // The first page is a ChannelImageFragment whose url is Logger.imageBaseUrl followed by a
        // file name.
        assertEquals(Logger.imageBaseUrl + "901.png", ((ChannelImageFragment) detail.pagerAdapter.createFragment(0)).url);
        // Focusing the second tab moves the pager to page 1, and idling lets the change settle.
        detail.tab2View.requestFocus();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, detail.viewPager.getCurrentItem());
        assertEquals(Color.WHITE, detail.tab2View.getCurrentTextColor());
        // FragmentStateAdapter tags its fragments f plus the item id, so f1 is the fragment of the
        // second page.
        ListView standings = (ListView) detail.getSupportFragmentManager().findFragmentByTag("f1").getView();
        assertEquals(4, standings.getAdapter().getCount());
        View row = standings.getAdapter().getView(0, null, standings);
        // Reusing row 0's view for row 3 checks that binding overwrites what the earlier row left
        // in it.
        row = standings.getAdapter().getView(3, row, standings);
        assertEquals("0", ((TextView) row.findViewById(R.id.detail_res_08)).getText().toString());

        // The second game of the day: its detail screen shows the score as 2-1 and hides the
        // countdown.
        game(football.matchRecycler, 1).performClick();
        Football_Details_Activity finished = Robolectric.buildActivity(Football_Details_Activity.class,
                shadowOf(football).getNextStartedActivity()).setup().get();
        assertEquals("2-1", finished.scoreView.getText().toString());
        assertEquals(View.GONE, finished.clockLayout.getVisibility());
    }
}
