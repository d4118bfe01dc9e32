/*
 * Backs a ListView of players in list order, each row showing a one-based number, name, team, goal
 * count and photo. Rows are recycled through convertView, and a PlayerViewHolder stored in the
 * view tag means child lookups happen only when a row is first inflated. One row can be
 * highlighted: setSelectedPosition stores its index and redraws every row. getView then paints
 * that row's texts white and all others #ABAEB4.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bx.launcher.model.Football_All;
import com.bx.launchers2.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class PlayerAdapter extends BaseAdapter {

    public List<Football_All.O2> players;
    public LayoutInflater inflater;
    /**
     * -1 matches no row, so nothing is highlighted until a position is set.
     */
    public int selectedPosition = -1;
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }
    public PlayerAdapter(Context context, List<Football_All.O2> players) {
        this.players = players;
        inflater = LayoutInflater.from(context);
    }
       @Override
    public int getCount() {
        return players.size();
    }

    @Override
    public Object getItem(int position) {
        return players.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids do not tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Football_All.O2 player = players.get(position);
        PlayerViewHolder holder;

        if (convertView == null) {
            holder = new PlayerViewHolder();
            // Inflated without a parent, so the root's layout_ attributes in o2_lv_item are not
            // applied.
            convertView = inflater.inflate(R.layout.o2_lv_item, null);

            holder.orderText = convertView.findViewById(R.id.qiuyuan_order);
            holder.nameText = convertView.findViewById(R.id.qiuyuan_name);
            holder.teamText = convertView.findViewById(R.id.qiuyuan_team);
            holder.goalText = convertView.findViewById(R.id.qiuyuan_jinqiu);
            holder.iconView = convertView.findViewById(R.id.qiuyuan_icon);
            convertView.setTag(holder);
        } else {
            holder = (PlayerViewHolder) convertView.getTag();
        }
        try {
            holder.orderText.setText((position + 1) + "");
            // A missing name or team shows the literal text null.
            holder.nameText.setText(player.getName() == null ? "null" : player.getName());
            holder.teamText.setText(player.getT_name() != null ? player.getT_name() : "null");
            // 判断 dianqiu 是否为 0，如果不为 0，则在 goal 后面加上 (dianqiu)
            if (player.getDianqiu() > 0) {
                // With jinqiu 5 and dianqiu 2, this reads 5(2).
                holder.goalText.setText(player.getJinqiu() + "(" + player.getDianqiu() + ")");
            } else {
                holder.goalText.setText(player.getJinqiu() + "");
            }
            Uri imageUri = player.getIcon() == null ? null : Uri.parse(player.getIcon());
            holder.iconView.setImageURI(imageUri);
            // Both branches set every color because a recycled row may still carry white from an
            // earlier highlighted position.
            if (position == selectedPosition) {
                holder.orderText.setTextColor(Color.WHITE);
                holder.nameText.setTextColor(Color.WHITE);
                holder.teamText.setTextColor(Color.WHITE);
                holder.goalText.setTextColor(Color.WHITE);
            } else {
                holder.orderText.setTextColor(Color.parseColor("#ABAEB4"));
                holder.nameText.setTextColor(Color.parseColor("#ABAEB4"));
                holder.teamText.setTextColor(Color.parseColor("#ABAEB4"));
                holder.goalText.setTextColor(Color.parseColor("#ABAEB4"));
            }
        }catch (Exception e){
            // A failure is only logged, and the row is returned partly filled, keeping older
            // values from its earlier use.
            e.printStackTrace();
        }
        return convertView;
    }

    public class PlayerViewHolder {
        public TextView orderText;
        public TextView nameText;
        public TextView teamText;
        public TextView goalText;
        public SimpleDraweeView iconView;
    }
}
