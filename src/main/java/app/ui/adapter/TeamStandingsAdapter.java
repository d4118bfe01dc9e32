/*
 * Backs a ListView of a standings table, where each row is a one-based rank, team name, logo and
 * eight result cells. A row view is inflated once and its eleven child views are cached in a
 * StandingsViewHolder held in the view tag. Later calls reuse that holder and overwrite every
 * field in a fixed order. No row is ever highlighted.
 */
package app.ui.adapter;

import android.content.Context;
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

public class TeamStandingsAdapter extends BaseAdapter {

    public List<Football_All.O1Teams> teams;
    public LayoutInflater inflater;

    public TeamStandingsAdapter(Context context, List<Football_All.O1Teams> teams) {
        this.teams = teams;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The row count is the list size, and the list is read live on each call.
        return teams.size();
    }

    @Override
    public Object getItem(int position) {
        return teams.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row has id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Football_All.O1Teams team = teams.get(position);
        StandingsViewHolder holder;
        if (convertView == null) {
            holder = new StandingsViewHolder();
            // Inflated without a parent, so the root's layout_ attributes in
            // list_item_child_detail are not applied.
            convertView = inflater.inflate(R.layout.list_item_child_detail, null);
            holder.numberText = convertView.findViewById(R.id.detail_child_number);
            holder.iconView = convertView.findViewById(R.id.detail_child_icon);
            holder.nameText = convertView.findViewById(R.id.detail_child_name);
            holder.matchesText = convertView.findViewById(R.id.detail_res_01);
            holder.winsText = convertView.findViewById(R.id.detail_res_02);
            holder.drawsText = convertView.findViewById(R.id.detail_res_03);
            holder.lossesText = convertView.findViewById(R.id.detail_res_04);
            holder.goalsForText = convertView.findViewById(R.id.detail_res_05);
            holder.goalsAgainstText = convertView.findViewById(R.id.detail_res_06);
            holder.goalDiffText = convertView.findViewById(R.id.detail_res_07);
            holder.pointsText = convertView.findViewById(R.id.detail_res_08);
            convertView.setTag(holder);
        } else {
            holder = (StandingsViewHolder) convertView.getTag();
        }
        try {
            // The rank comes only from list position, so the table order is exactly the order of
            // teams as given.
            holder.numberText.setText((position + 1) + "");
            holder.nameText.setText(team.getName());
            // A null icon string gives a null Uri and clears the logo rather than calling
            // Uri.parse with null.
            Uri imageUri = team.getIcon() == null ? null : Uri.parse(team.getIcon());
            holder.iconView.setImageURI(imageUri);
            // Cells one to eight take cc, s, p, f, jq, sq, js and jf. The holder names them
            // matches, wins, draws, losses, goals for, goals against, goal difference and points.
            holder.matchesText.setText(team.getCc());
            holder.winsText.setText(team.getS());
            holder.drawsText.setText(team.getP());
            holder.lossesText.setText(team.getF());
            holder.goalsForText.setText(team.getJq());
            holder.goalsAgainstText.setText(team.getSq());
            holder.goalDiffText.setText(team.getJs());
            holder.pointsText.setText(team.getJf());
        }catch (Exception e){
            // A throw is logged. Fields after the failing one keep whatever this recycled row
            // showed before.
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Holds the child views looked up once per inflated row, reused whenever that view comes back
     * as convertView.
     */
    public class StandingsViewHolder {
        public TextView numberText;
        public SimpleDraweeView iconView;
        public TextView nameText;
        public TextView matchesText;
        public TextView winsText;
        public TextView drawsText;
        public TextView lossesText;
        public TextView goalsForText;
        public TextView goalsAgainstText;
        public TextView goalDiffText;
        public TextView pointsText;
    }
}
