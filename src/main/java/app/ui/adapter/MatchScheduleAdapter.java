/*
 * Lists match days, each row showing the day as day-month with a localized weekday, followed by
 * one nested row per game built on every bind. Depending on its status, a game row shows both
 * teams' names and logos plus either the kick-off time, nothing extra, or the final score with a
 * finish mark. Tapping a game copies its fields and its day's date into selectedGame. It then
 * opens Football_Details_Activity with that object under the extra key gameDetail. formatWeekday
 * turns a yyyy-MM-dd string into a weekday name chosen by the device language.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bx.launcher.activitys.Football_Details_Activity;
import com.bx.launcher.model.DataModel;
import com.bx.launcher.model.GameDetail;
import com.bx.launchers2.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MatchScheduleAdapter extends RecyclerView.Adapter<MatchScheduleAdapter.DateViewHolder> {


    public List<DataModel> days;
    public Context context;
    /**
     * Game last tapped. Each click writes it just before starting the detail screen.
     */
    public GameDetail selectedGame;
    public MatchScheduleAdapter(Context context, List<DataModel> days) {
        this.context = context;
        this.days=days;
    }

    @Override
    public DateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_child_o4, parent, false);
        return new DateViewHolder(view);
    }

    @SuppressLint("MissingInflatedId")
    @Override
    public void onBindViewHolder(DateViewHolder holder, int position) {
        DataModel day = days.get(position);


        try {
            // The date is expected as yyyy-MM-dd. Part 2 is the day and part 1 the month, so the
            // text reads dd-MM, then a slash, then the weekday. A date with fewer than three parts
            // throws, and the catch empties the text.
            String dayOfMonth = day.getDate().split("-")[2];
            String month = day.getDate().split("-")[1];
            String dayMonth = dayOfMonth+"-"+month;
            // 设置格式化的日期
            String formattedDate = dayMonth + " / " + formatWeekday(day.getDate());
            holder.dateText.setText(formattedDate);
        } catch (Exception e) {
            e.printStackTrace();
            // Setting empty text also keeps a recycled holder from showing the previous day's
            // date.
            holder.dateText.setText("");
        }
        // 清除容器中的所有视图
        holder.container.removeAllViews();

        // 遍历 day 中的 games，并动态添加子条目视图
        for (int childPosition = 0; childPosition < day.getGames().size(); childPosition++) {
            DataModel.Game game = day.getGames().get(childPosition);

            // A fresh view is inflated per game, so a field a status branch leaves unset shows the
            // layout default rather than another game's value. The container was cleared just
            // before because a recycled holder still holds the previous day's game rows.
            View childView = LayoutInflater.from(holder.itemView.getContext())
                    .inflate(R.layout.item_game_detail, holder.container, false);

            try {
                SimpleDraweeView ivTeamALogo = childView.findViewById(R.id.ateam_icon);
                Uri imageUri = game.getIconA() == null ? null : Uri.parse(game.getIconA());
                ivTeamALogo.setImageURI(imageUri);

                TextView tvTeamAName = childView.findViewById(R.id.ateam_name);
                tvTeamAName.setText(game.getTeamA());

                SimpleDraweeView ivTeamBLogo = childView.findViewById(R.id.bteam_icon);
                Uri imageUri2 = game.getIconB() == null ? null : Uri.parse(game.getIconB());
                ivTeamBLogo.setImageURI(imageUri2);
                TextView tvTeamBName = childView.findViewById(R.id.bteam_name);
                tvTeamBName.setText(game.getTeamB());

                // 设置完赛标志图片
                ImageView imgFinish = childView.findViewById(R.id.img_finish);
                imgFinish.setVisibility(View.GONE); // 默认隐藏， 1 = Nao iniciado 2 = inplay  3 = end

                TextView tvTime = childView.findViewById(R.id.tvTime);
                // Status values other than 1, 2 and 3 change nothing here, leaving tvTime as
                // inflated.
                switch (game.getStatus()) {
                    case 1: // 未开赛
                        // Takes the part after the first space and keeps five characters, so
                        // 18:30:00 gives 18:30. A start time without a space throws, and this game
                        // row is left out.
                        tvTime.setText(game.getStarttime().split(" ")[1].substring(0, 5));
                        tvTime.setTextSize(18);
                        break;
                    case 2: // 进行中
                        break;

                    case 3: // 已结束
                        // bf holds both scores joined by x, so 2x1 becomes 2-1. Without an x, the
                        // index 1 lookup throws and the row is not added.
                        String score = game.getBf().split("x")[0] + "-" + game.getBf().split("x")[1];
                        tvTime.setText(score);
                        tvTime.setTextSize(35);
                        imgFinish.setVisibility(View.VISIBLE); // 显示完赛标志图片
                        break;
                }


                childView.setOnClickListener(v -> {
                    // Built at click time from the captured game and day, so each row opens its
                    // own match.
                    selectedGame = new GameDetail(game.getId(),day.getDate(),game.getChannelIcon(),game.getChannelId(),
                            game.getChannelName(),game.getTeamA(),game.getIconA(),game.getTeamB(),
                            game.getIconB(),game.getStarttime(),game.getStatus(),game.getBf());
                    Intent intent = new Intent(context, Football_Details_Activity.class);
                    // Pass selectedGame to the next activity
                    intent.putExtra("gameDetail", selectedGame);
                    context.startActivity(intent);
                });
                // 将子条目视图添加到容器中
                holder.container.addView(childView);
            }catch (Exception e){
                // A game whose fields fail is logged and left out, while the day's other games
                // still show.
                e.printStackTrace();
            }

        }


    }
    /**
     * Parses with the pattern yyyy-MM-dd and reads Calendar.DAY_OF_WEEK, which runs from 1 for
     * Sunday to 7 for Saturday. Subtracting one therefore indexes the seven-name tables, which all
     * start with Sunday. Any parse failure is logged and returns an empty string.
     */
    public final String formatWeekday(String dateString) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date date = sdf.parse(dateString);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
            String[] weekdays ;
            Locale defaultLocale = Locale.getDefault();
            String localeString = defaultLocale.getLanguage();
            // The language alone decides, whatever the region: English, Spanish, else the last
            // table.
            if (localeString.equals("en")){
               weekdays = new String[]{"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};
            }else if (localeString.equals("es")){
               weekdays = new String[]{"Domingo", "Lunes", "martes", "miércoles", "jueves", "Viernes", "sábado"};
            }else {
               weekdays = new String[]{"Domingo", "Segunda-feira", "Terça-feira", "Quarta-feira", "Quinta-feira", "Sexta-feira", "Sábado"};
            }
            return weekdays[dayOfWeek - 1];
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public int getItemCount() {
        return days.size();
    }

    public static class DateViewHolder extends RecyclerView.ViewHolder {
        public TextView dateText;
        public LinearLayout container;


        public DateViewHolder(View itemView) {
            super(itemView);
            dateText = itemView.findViewById(R.id.tvDate);
            container = itemView.findViewById(R.id.container);

        }
    }
}
