/*
 * Backs a ListView of teams in list order, each row showing a one-based rank, name, goal count and
 * logo. It uses the same recycling and single-highlight scheme as the player list. A
 * TeamViewHolder kept in the view tag saves child lookups on reuse. setSelectedPosition records
 * one index and redraws, so that row is painted white and the rest #ABAEB4.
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

public class TeamAdapter extends BaseAdapter {

    public List<Football_All.O3> teams;
    public LayoutInflater inflater;
    /**
     * Starts at -1, which no row has, so no row is white until a position is set.
     */
    public int selectedPosition = -1;
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }
    public TeamAdapter(Context context, List<Football_All.O3> teams) {
        this.teams = teams;
        inflater = LayoutInflater.from(context);
    }
       @Override
    public int getCount() {
        return teams.size();
    }

    @Override
    public Object getItem(int position) {
        return teams.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row gets the same id, 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Football_All.O3 team = teams.get(position);
        TeamViewHolder holder;

        if (convertView == null) {
            holder = new TeamViewHolder();
            // Inflated without a parent, so the root's layout_ attributes in o3_lv_item are not
            // applied.
            convertView = inflater.inflate(R.layout.o3_lv_item, null);

            holder.orderText = convertView.findViewById(R.id.qiudui_order);
            holder.nameText = convertView.findViewById(R.id.qiudui_name);
            holder.goalText = convertView.findViewById(R.id.qiudui_jinqiu);
            holder.iconView = convertView.findViewById(R.id.qiudui_icon);
            convertView.setTag(holder);
        } else {
            holder = (TeamViewHolder) convertView.getTag();
        }
        try {
            // position + 1 is computed before the empty string is appended, so position 0 reads 1.
            holder.orderText.setText((position + 1) + "");
            // A null name is displayed as the text null.
            holder.nameText.setText(team.getName() == null ? "null" : team.getName());
            if (team.getDq() > 0) {
                // For example, jq 12 and dq 3 give 12(3). A dq of zero or below shows 12 alone.
                holder.goalText.setText(team.getJq() + "(" + team.getDq() + ")");
            } else {
                holder.goalText.setText(team.getJq() + "");
            }
            Uri imageUri = team.getIcon() == null ? null : Uri.parse(team.getIcon());
            holder.iconView.setImageURI(imageUri);
            // Colors are set in both branches because a recycled row may keep white from a
            // highlighted position it showed before.
            if (position == selectedPosition) {
                holder.orderText.setTextColor(Color.WHITE);
                holder.nameText.setTextColor(Color.WHITE);
                holder.goalText.setTextColor(Color.WHITE);
            } else {
                holder.orderText.setTextColor(Color.parseColor("#ABAEB4"));
                holder.nameText.setTextColor(Color.parseColor("#ABAEB4"));
                holder.goalText.setTextColor(Color.parseColor("#ABAEB4"));
            }
        }catch (Exception e){
            // Logged only, and the row is still returned with whatever fields were set before the
            // failure.
            e.printStackTrace();
        }
        return convertView;
    }

    public class TeamViewHolder {
        public TextView orderText;
        public TextView nameText;
        public TextView goalText;
        public SimpleDraweeView iconView;
    }
}
