/*
 * Handles the daily game reminder. notifyUpcomingGame takes the current São Paulo time, publishes
 * its parts into MyApplication.filterDefaults, and looks up today's games in
 * MyApplication.gameDataByType. It then asks MyApplication.appHelper for today's stored
 * reservations and rebuilds MyApplication.gameReservations from them. It marks reservations that
 * have started and sends one handler message for the first reservation starting within five
 * minutes. getWeekdayName supplies the localized weekday stored in filterDefaults.
 */
package app.launcher;

import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.bx.launcher.MyApplication;
import com.bx.launcher.model.GameBean;
import com.bx.launcher.model.GameDB;
import com.bx.launcher.model.GameReservasBean;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtil {

    public static void notifyUpcomingGame(Handler handler) {
        try {
            long timeL = System.currentTimeMillis();

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // The fixed zone makes the day and time strings independent of the device zone, and
            // every later step keys on these strings.
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("America/Sao_Paulo"));
            String now = simpleDateFormat.format(new Date(timeL));

            String nowDay = now.split(" ")[0];
            String nowTime = now.split(" ")[1];
            // For a time part "14:07:30", nowTime2 is "14:07". nowDay2 keeps only the month and
            // day of the yyyy-MM-dd string.
            String nowDay2 = nowDay.split("-")[1] + "-" + nowDay.split("-")[2];
            String nowTime2 = nowTime.split(":")[0] + ":" + nowTime.split(":")[1];

            MyApplication.filterDefaults.put(MyApplication.filterAll, now);
            MyApplication.filterDefaults.put(MyApplication.filterDay, nowDay);
            MyApplication.filterDefaults.put(MyApplication.filterDay2, nowDay2);
            MyApplication.filterDefaults.put(MyApplication.filterTime, nowTime2);
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            // Parsing the day string in the default zone and reading it back with a default-zone
            // Calendar keeps the weekday that of the São Paulo calendar day.
            Date nowDate = formatter.parse(nowDay);
            MyApplication.filterDefaults.put(MyApplication.filterFr, getWeekdayName(nowDate));

            Logger.log(">>date=>" + MyApplication.filterDefaults.get(MyApplication.filterAll) + ">" + MyApplication.filterDefaults.get(MyApplication.filterDay) + ">" + MyApplication.filterDefaults.get(MyApplication.filterDay2) + ">" + MyApplication.filterDefaults.get(MyApplication.filterTime) + ">" + MyApplication.filterDefaults.get(MyApplication.filterFr));

            // These early returns leave filterDefaults updated but leave the reservation list and
            // the database untouched.
            if (MyApplication.gameDataByType == null || MyApplication.gameDataByType.size() <= 0) {
                return;
            }
            List<GameBean.DataBean> gameBeans = MyApplication.gameDataByType.get(nowDay);
            if (gameBeans == null || gameBeans.size() <= 0) {
                return;
            }

            boolean onlyPending = true;
            // Asks for today's rows with onlyPending set. If none come back, the stale-row cleanup
            // below does not run.
            List<GameDB> gameDBS = MyApplication.appHelper.queryPendingGames(nowDay, onlyPending);
            if (gameDBS == null || gameDBS.size() <= 0) {
                return;
            }

            //update DB
            MyApplication.appHelper.deleteGamesExceptDate(nowDay);

            if (MyApplication.gameReservations != null) {
                MyApplication.gameReservations.clear();
            }
            // The shared list is replaced on each run that reaches this point, so it holds only
            // today's rows.
            MyApplication.gameReservations = new ArrayList<GameReservasBean>();

            for (GameDB gameDB : gameDBS) {
                int id = gameDB.getId();
                String gameIndex = gameDB.getGameindex();
                // gameindex is stored as text and used as a position in today's game list. A
                // non-numeric or out-of-range value throws and is caught at the bottom, which ends
                // this run.
                int i = Integer.parseInt(gameIndex);
                GameBean.DataBean game = gameBeans.get(i);

                GameReservasBean bean = new GameReservasBean();
                bean.setId(id);
                bean.setGameindex(gameIndex);
                bean.setGameday(nowDay);
                // A start time is cut at the first "H", so "20:30H" becomes "20:30". It has to be
                // HH:mm for the parse below, which appends ":00".
                if (game.getStime().contains("H")){
                    bean.setGametime(game.getStime().split("H")[0]);
                }else{
                    bean.setGametime(game.getStime());
                }
                bean.setGametype(game.getLevelicon());
                bean.setGamechannelid(""+game.getChannelid());
                // For multi-channel games only the first name and the first icon are kept. Each
                // icon is cut at "@", so "a@x,b@y" becomes "a".
                if(game.getChannelicon().contains(",")){
                    String[] iconArr = game.getChannelicon().split(",");
                    bean.setGamechannelname(game.getChannelname().split(",")[0]);
                    bean.setGamechannelicon(iconArr[0].split("@")[0]);

                }else{
                    bean.setGamechannelname(game.getChannelname());
                    bean.setGamechannelicon(game.getChannelicon().split("@")[0]);
                }
                bean.setGameAteamName(game.getAteam());
                bean.setGameAteamIcon(game.getAicon());
                bean.setGameBteamName(game.getBteam());
                bean.setGameBteamIcon(game.getBicon());
                MyApplication.gameReservations.add(bean);
            }

            if(MyApplication.gameReservations != null && MyApplication.gameReservations.size() > 0){
                Logger.log("step:DateUtil now--> ");
                // The check uses java.time, so below API 26 nothing is marked or sent.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    int mins = -1;
                    DateTimeFormatter formatter2 = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
                    LocalDateTime nowTimeDate = LocalDateTime.parse(now, formatter2);
                    LocalDateTime futureDate = null;
                    for (GameReservasBean beanB : MyApplication.gameReservations) {
                        futureDate = LocalDateTime.parse(nowDay + " " + beanB.getGametime() + ":00", formatter2);
                        // toMinutes truncates toward zero. At now 14:07:30, a 14:12 game gives 4
                        // minutes and is notified. A 14:07 game is 30 seconds past, gives 0 and is
                        // still notified, while 14:06 gives -1 and is only marked.
                        mins = (int) Duration.between(nowTimeDate, futureDate).toMinutes();

                        Logger.log("step:DateUtil --> " + beanB.getId() + " >> " +beanB.getGamechannelname() + " >> " + beanB.getGametime() + " >> " + mins);
                        if(mins < 0){
                            MyApplication.appHelper.markGameNotified(beanB.getId());
                        }else if(mins <= 5){
                            MyApplication.appHelper.markGameNotified(beanB.getId());

                            Message msg = new Message();
                            // Receivers tell this reminder apart by what 10010 and find the
                            // GameReservasBean in obj.
                            msg.what = 10010;
                            msg.obj = beanB;
                            handler.sendMessage(msg);
                            // The loop stops after one message, so at most one reminder goes out
                            // per call. Later matches wait for the next call, when the one just
                            // sent is marked and no longer pending.
                            break;
                        }
                    }
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Maps the date's weekday to a name from one of three fixed arrays chosen by the default
     * locale's language.
     */
    public static String getWeekdayName(Date nowDate) {
        String[] weekdaysBr = {"Domingo", "Segunda-feira", "Terça-feira", "Quarta-feira", "Quinta-feira", "Sexta-feira", "Sábado"};
        String[] weekdaysEs = {"Domingo", "Lunes", "martes", "miércoles", "jueves", "Viernes", "sábado"};
        String[] weekdaysUs = {"Sun", "Mon", "Tues", "Wed", "Thur", "Fri", "Sat"};
        String[] weekdaysArr = null;
        String localCode = Locale.getDefault().getLanguage();
        Logger.log("-->>local=" + localCode);
        // The language alone decides, whatever the region: English, Spanish, else Portuguese.
        if(localCode.equals("en")){
            weekdaysArr = weekdaysUs;
        }else if(localCode.equals("es")){
            weekdaysArr = weekdaysEs;
        }else{
            weekdaysArr = weekdaysBr;
        }


        Calendar calendar = Calendar.getInstance();
        calendar.setTime(nowDate);
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting one gives indexes 0 to 6 into
        // arrays that start with Sunday.
        return weekdaysArr[dayOfWeek - 1 >= 0 ? dayOfWeek - 1 : 0];
    }
}
