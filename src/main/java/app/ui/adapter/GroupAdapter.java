/*
 * Shows groups of teams as a list where each group row holds a name and a nested table of its
 * teams. The nested rows come from no second adapter. Every bind clears the group's LinearLayout
 * container, inflates one list_item_child view per team, fills a running number, name, icon and
 * eight result cells, then appends it. Tapping a team row shows that team's name in a short toast.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bx.launcher.model.DataModel_O1;
import com.bx.launchers2.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public  class GroupAdapter extends RecyclerView.Adapter<GroupAdapter.GroupViewHolder>{
    /**
     * Group data as handed in by the caller. It is read on each bind and count, so changes show
     * only after the adapter is notified.
     */
    public List<DataModel_O1> groups;
    public Context context;

    public GroupAdapter(Context context,List<DataModel_O1> groups) {
        this.context=context;
        this.groups = groups;
    }

    @Override
    public GroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_child_o1, parent, false);
        return new GroupViewHolder(view);
    }

    @Override
    @SuppressLint("MissingInflatedId")
    public void onBindViewHolder(GroupViewHolder holder, int groupPosition) {
        DataModel_O1 group = groups.get(groupPosition);
        // The container is emptied right after this because a recycled holder still carries the
        // team rows of the group it showed before. Without that, they would pile up next to the
        // new ones.
        holder.groupName.setText(group.getGroup());
        // 清除容器中的所有视图
        holder.container.removeAllViews();


        // 遍历 group 中的 teams，并动态添加子条目视图
        for (int childPosition = 0; childPosition < group.getTeams().size(); childPosition++) {
            DataModel_O1.Team team = group.getTeams().get(childPosition);

            // Inflated against the container to get its layout params but not attached. addView
            // below attaches it only after every field is filled.
            View childView = LayoutInflater.from(holder.itemView.getContext()).inflate(R.layout.list_item_child, holder.container, false);
            try {

                TextView number = childView.findViewById(R.id.child_number);
                SimpleDraweeView icon = childView.findViewById(R.id.child_icon);
                TextView name = childView.findViewById(R.id.child_name);
                TextView res01 = childView.findViewById(R.id.res_01);
                TextView res02 = childView.findViewById(R.id.res_02);
                TextView res03 = childView.findViewById(R.id.res_03);
                TextView res04 = childView.findViewById(R.id.res_04);
                TextView res05 = childView.findViewById(R.id.res_05);
                TextView res06 = childView.findViewById(R.id.res_06);
                TextView res07 = childView.findViewById(R.id.res_07);
                TextView res08 = childView.findViewById(R.id.res_08);
                // The expression is evaluated left to right, so the sum comes first: childPosition
                // 0 gives 1, then the string "1", making the numbering one-based.
                number.setText(childPosition + 1 + "");  // 更新编号
                name.setText(team.getName());  // 更新队名
                // A null icon string gives a null Uri, which clears the image instead of calling
                // Uri.parse with null.
                Uri imageUri = team.getIcon() == null ? null : Uri.parse(team.getIcon());
                icon.setImageURI(imageUri);
                // The eight cells take cc, s, p, f, jq, sq, js and jf in that order, the same
                // order TeamStandingsAdapter uses for its detail row.
                res01.setText(team.getCc());
                res02.setText(team.getS());
                res03.setText(team.getP());
                res04.setText(team.getF());
                res05.setText(team.getJq());
                res06.setText(team.getSq());
                res07.setText(team.getJs());
                res08.setText(team.getJf());
                childView.setOnClickListener(v -> {

                    // Uses the adapter's context and the team captured for this child row.
                    Toast.makeText(context, team.getName(), Toast.LENGTH_SHORT).show();

                });
                // 将子条目视图添加到容器中
                holder.container.addView(childView);
            }catch (Exception e){
                // A team that throws while filling is logged and never added. The rest of the group
                // still shows.
                e.printStackTrace();
            }

        }


    }
    @Override
    public int getItemCount() {
        return groups.size();
    }

    public static class GroupViewHolder extends RecyclerView.ViewHolder {
        public TextView groupName;
        public LinearLayout container;

        public GroupViewHolder(View itemView) {
            super(itemView);
            groupName = itemView.findViewById(R.id.group);
            container = itemView.findViewById(R.id.container_o1);


        }
    }
}
