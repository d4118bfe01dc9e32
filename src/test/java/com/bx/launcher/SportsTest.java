/*
 * Covers the sports schedule screen, the reservations screen, the home reminder and the
 * GameDatabase that stores bookings. GAMES is a response template whose code and third start time
 * are filled in by String.format. It is written to the local server under today's date, so
 * RecmdActivity loads three games. Booking selects a row through the list's listener and then
 * presses MENU, which stores a row in MyApplication.appHelper. The reservations screen joins those
 * rows with the loaded games. setUp clears the static game data and reservations so each test
 * loads afresh.
 */
package com.bx.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import app.launcher.DateUtil;
import app.launcher.GameDatabase;
import app.launcher.Logger;

import com.bx.launcher.activitys.GameReservasActivity;
import com.bx.launcher.activitys.RecmdActivity;
import com.bx.launcher.model.GameBean;
import com.bx.launchers2.R;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.HashMap;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class SportsTest {

    /**
     * The first game's stime carries a trailing H, and its channel fields hold two comma-separated
     * entries with @ suffixes. The reservations test expects "20:30", "c1.png" and "Canal A",
     * taken from the first entry without its suffix. The second game has no levelicon.
     */
    static final String GAMES = "{\"code\":%d,\"data\":["
            + "{\"stime\":\"20:30H\",\"channelid\":\"11\",\"channelicon\":\"c1.png@hd,c2.png@sd\",\"channelname\":\"Canal A,Canal B\",\"ateam\":\"Flamengo\",\"bteam\":\"Santos\",\"levelicon\":\"l\",\"aicon\":\"a\",\"bicon\":\"b\"},"
            + "{\"stime\":\"09:15\",\"channelid\":\"12\",\"channelicon\":\"c3.png@hd\",\"channelname\":\"Canal C\",\"ateam\":\"Palmeiras\",\"bteam\":\"Grêmio\",\"aicon\":\"a\",\"bicon\":\"b\"},"
            + "{\"stime\":\"%s\",\"channelid\":\"13\",\"channelicon\":\"c4.png\",\"channelname\":\"Canal D\",\"ateam\":\"Bahia\",\"bteam\":\"Vitória\",\"levelicon\":\"l\",\"aicon\":\"a\",\"bicon\":\"b\"}]}";

    File data;
    String day;

    /**
     * Every date and time the tests build comes from this one fixed zone.
     */
    static LocalDateTime now() {
        return LocalDateTime.now(ZoneId.of("America/Sao_Paulo"));
    }

    @Before
    public void setUp() throws Exception {
        data = Env.serve();
        day = now().toLocalDate().toString();
        MyApplication.gameDataByType = null;
        MyApplication.gameReservations = null;
    }

    static KeyEvent menu() {
        return new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU);
    }

    RecmdActivity sports(MainActivity home) throws Exception {
        // The file is named after today's date, with code 0 and a third start time of 14:00.
        Env.write(data, "sport/" + day + ".txt", String.format(GAMES, 0, "14:00"));
        RecmdActivity sports = Env.open(home, 4, RecmdActivity.class).get();
        // Waits for the background load to fill all three games.
        Env.await(() -> sports.dataBeans.size() == 3);
        return sports;
    }

    void book(RecmdActivity sports, int row) {
        // Calls the selection listener directly, so MENU acts on that row.
        sports.listView.getOnItemSelectedListener().onItemSelected(sports.listView, null, row, row);
        sports.onKeyDown(KeyEvent.KEYCODE_MENU, menu());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void sportsListShowsTodaysGamesBooksWithMenuAndLaunchesTheChannel() throws Exception {
        Env.addApp(Logger.Packages.livePackage, "Ao Vivo", false);
        RecmdActivity sports = sports(Env.home());
        assertEquals(View.GONE, sports.noGameView.getVisibility());
        // Booking row 1 shows a toast naming both teams. Booking the same row again at 706 cancels
        // it, leaving zero bookings.
        book(sports, 1);
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.tv_msg);
        assertEquals("Sucesso das reservas de jogos de bola: \nPalmeiras x Grêmio", toast.getText().toString());
        assertEquals(1, sports.gameDbList.size());
        // Handing the booking list to the adapter is expected to leave its size unchanged.
        sports.adapter.setSubscriptions(sports.gameDbList);
        assertEquals(1, sports.gameDbList.size());
        View row = sports.adapter.getView(1, null, sports.listView);
        // A booked row shows the show_dingyue marker.
        assertEquals(View.VISIBLE, row.findViewById(R.id.show_dingyue).getVisibility());
        book(sports, 1);
        assertEquals(0, sports.gameDbList.size());

        sports.listView.performItemClick(null, 2, 2);
        Intent live = shadowOf(sports).getNextStartedActivity();
        assertEquals(Logger.Packages.livePackage, live.getComponent().getPackageName());
        // Row 2 launches the live app with its channelid "13" as the order extra.
        assertEquals("13", live.getStringExtra("order"));
    }

    @Test
    public void onlyCodeZeroCountsAndNoDataShowsTheImage() throws Exception {
        MainActivity home = Env.home();
        RecmdActivity missing = Env.open(home, 4, RecmdActivity.class).get();
        // With no file served, the sleep lets the background fetch finish before the looper is
        // idled.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, missing.noGameView.getVisibility());
        // Code 1 is treated like no data, so gameDataByType stays null and the image shows.
        Env.write(data, "sport/" + day + ".txt", String.format(GAMES, 1, "14:00"));
        RecmdActivity refused = Env.open(home, 4, RecmdActivity.class).get();
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(MyApplication.gameDataByType);
        assertEquals(View.VISIBLE, refused.noGameView.getVisibility());
    }

    @Test
    public void reservationsJoinBookingsWithGamesByTimeAndMenuDeletes() throws Exception {
        Env.addApp(Logger.Packages.livePackage, "Ao Vivo", false);
        MainActivity home = Env.home();
        GameReservasActivity none = Env.open(home, 5, GameReservasActivity.class).get();
        // With no bookings the screen shows noDataImage.
        assertEquals(View.VISIBLE, none.noDataImage.getVisibility());

        RecmdActivity sports = sports(home);
        book(sports, 0);
        book(sports, 1);
        GameReservasActivity reservas = Env.open(home, 5, GameReservasActivity.class).get();
        // Reservations are expected in time order, so the 09:15 Palmeiras game comes first
        // although it was booked second.
        assertEquals("Palmeiras", reservas.reservations.get(0).getGameAteamName());
        assertEquals("20:30", reservas.reservations.get(1).getGametime());
        assertEquals("c1.png", reservas.reservations.get(1).getGamechannelicon());
        assertEquals("Canal A", reservas.reservations.get(1).getGamechannelname());
        View row = reservas.reservationAdapter.getView(1, null, reservas.gameListView);
        // Row 1's view is recycled for row 0, and the recycled view must show row 0's time.
        row = reservas.reservationAdapter.getView(0, row, reservas.gameListView);
        assertEquals("09:15", ((TextView) row.findViewById(R.id.reservas_tv_time)).getText().toString());
        // substring(5) drops "yyyy-", leaving the month-day part the button shows.
        assertEquals(day.substring(5), reservas.gameDayButton.getText().toString());
        java.util.Collections.reverse(reservas.reservations);
        // The list is reversed, then clicking the day button reloads it, restoring time order.
        reservas.gameDayButton.performClick();
        assertEquals("09:15", reservas.reservations.get(0).getGametime());

        // Row 1 is the 20:30 game on channel 11.
        reservas.gameListView.performItemClick(null, 1, 1);
        assertEquals("11", shadowOf(reservas).getNextStartedActivity().getStringExtra("order"));
        // Selecting row 0 (Palmeiras) and pressing MENU deletes it, leaving only Flamengo.
        reservas.gameListView.getOnItemSelectedListener().onItemSelected(reservas.gameListView, null, 0, 0);
        reservas.onKeyDown(KeyEvent.KEYCODE_MENU, menu());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, reservas.reservations.size());
        assertEquals("Flamengo", reservas.reservations.get(0).getGameAteamName());
    }

    @Test
    public void homeRemindsOfABookedGameAboutToStartAndMarksStartedOnes() throws Exception {
        // Waits until the time is clear of the stretch from 23:50 to 00:02, so one minute back and
        // eight minutes ahead stay on the same day.
        while (now().getHour() == 23 && now().getMinute() >= 50 || now().getHour() == 0 && now().getMinute() < 2) {
            Thread.sleep(1000);
        }
        // The LocalTime string starts with HH:mm, which the first five characters keep.
        String minute = now().toLocalTime().toString().substring(0, 5);
        String[] games = {now().minusMinutes(1).toLocalTime().toString().substring(0, 5), minute,
                now().plusMinutes(8).toLocalTime().toString().substring(0, 5)};
        MyApplication.gameDataByType = new HashMap<>();
        // The "x" start time is a placeholder that the loop below overwrites.
        MyApplication.gameDataByType.put(day, new Gson().fromJson(String.format(GAMES, 0, "x"), GameBean.class).getData());
        for (int i = 0; i < 3; i++) {
            MyApplication.gameDataByType.get(day).get(i).stime = games[i];
        }
        GameDatabase db = MyApplication.appHelper;
        String at = day + " 08:00:00";
        // Books game indexes 0, 1 and 2 today and one on an old day. Opening home is expected to
        // remind of game 1, which starts this minute. Only game 2, eight minutes ahead, should
        // stay pending afterwards.
        db.insertGame("0", at);
        db.insertGame("2", at);
        db.insertGame("1", at);
        db.insertGame("9", "2000-01-01 08:00:00");
        Env.home();
        assertEquals("Jogo em breve: Palmeiras x Grêmio  " + minute + "  Canal C", ShadowToast.getTextOfLatestToast());
        assertEquals(1, db.queryPendingGames(day, true).size());
        assertEquals("2", db.queryPendingGames(day, true).get(0).getGameindex());
        assertEquals(3, db.queryGamesByDay(false, "").size());
        // Opening home is expected to set the day filter to today.
        assertEquals(day, MyApplication.filterDefaults.get(MyApplication.filterDay));
    }

    @Test
    public void bookingsOfADayArePendingUntilNotifiedAndReplacingResetsThem() {
        GameDatabase db = MyApplication.appHelper;
        db.insertGame("4", "2026-01-02 10:00:00");
        db.insertGame("5", "2026-01-02 11:00:00");
        // Marks the first booking of the day as notified, after which the true query counts one
        // and the false query still counts both.
        db.markGameNotified(db.queryGamesByDay(false, "2026-01-02").get(0).getId());
        assertEquals(1, db.queryGamesByDay(true, "2026-01-02").size());
        assertEquals(2, db.queryPendingGames("2026-01-02", false).size());
        // Booking game 4 again is expected to reset its notified mark, so two are pending.
        db.insertGame("4", "2026-01-02 12:00:00");
        assertEquals(2, db.queryPendingGames("2026-01-02", true).size());
        db.deleteGame("5");
        assertEquals(1, db.queryGamesByDay(false, "2026-01-02").size());
        // deleteGame removes by game index, and another day's query finds nothing.
        assertEquals(0, db.queryGamesByDay(false, "2026-01-03").size());
    }

    @Test
    public void weekdayNamesFollowTheLanguage() throws Exception {
        // The default locale is JVM-wide, so it is saved here and restored in finally.
        Locale before = Locale.getDefault();
        try {
            java.util.Date wednesday = new SimpleDateFormat("yyyy-MM-dd").parse("2026-12-16");
            // The test expects an English default to give the abbreviated name. Spanish gives the
            // full lowercase name and Brazilian Portuguese the full capitalised one.
            Locale.setDefault(new Locale("en"));
            assertEquals("Wed", DateUtil.getWeekdayName(wednesday));
            Locale.setDefault(new Locale("es", "ES"));
            assertEquals("miércoles", DateUtil.getWeekdayName(wednesday));
            Locale.setDefault(Locale.US);
            assertEquals("Wed", DateUtil.getWeekdayName(wednesday));
            Locale.setDefault(new Locale("pt", "BR"));
            assertEquals("Quarta-feira", DateUtil.getWeekdayName(wednesday));
        } finally {
            Locale.setDefault(before);
        }
    }
}
