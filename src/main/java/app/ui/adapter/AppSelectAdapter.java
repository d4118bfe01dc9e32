/*
 * Backs a multi-select list of apps whose checked state is kept in the selected array, parallel to
 * apps by index. At construction the preselected package list marks matching apps and numbers them
 * by their place in that list, from 1. Toggling flips one entry; a newly selected app gets back
 * its remembered preselection number or else a fresh one counting up from 200, so new picks sort
 * after the preselected ones. Each toggle refreshes the list so getView redraws the check icons.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bx.launcher.model.AppBean;
import com.bx.launchers2.R;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class AppSelectAdapter extends BaseAdapter {

    public List<AppBean> apps;
    public LayoutInflater inflater;
    /**
     * One entry per app, filled by initSelection, so unboxing in toggleSelection and countSelected
     * never meets a null.
     */
    public Boolean[] selected;
    public ArrayList<String> preselected;
    /**
     * Overwritten with apps.size() by the constructor, so the default of 6 is never used.
     */
    public int total = 6;

    /**
     * Next number handed to a newly selected app that was not preselected; incremented on each
     * such selection.
     */
    public int nextPosition = 200;

    /**
     * Package name to 1-based preselection number, so an app that is unselected and then selected
     * again gets back its original number.
     */
    public TreeMap<String, Integer> positions = new TreeMap<>();

    public AppSelectAdapter(Context context, List<AppBean> apps, ArrayList<String> preselected) {
        this.apps = apps;
        this.inflater = LayoutInflater.from(context);
        this.selected = new Boolean[this.apps.size()];
        this.preselected = preselected;
        this.total = apps.size();
        initSelection();
    }

    public void toggleSelection(int i) {
        if (countSelected() == total && selected[i] == false) {
            return;
        } else if (selected[i]) {
            // Deselecting leaves the app's stored position untouched; only the flag changes.
            selected[i] = false;
        } else {
            selected[i] = true;
            if(positions.containsKey(apps.get(i).getPkgName())){
                apps.get(i).setPosition(positions.get(apps.get(i).getPkgName()));
            }else{
                apps.get(i).setPosition(nextPosition++);
            }
        }
        notifyDataSetChanged();
    }

    public Boolean[] getSelected() {
        return selected;
    }

    /**
     * Example: with preselected [a, b], the app with package b is marked selected with position 2
     * and positions maps b to 2.
     */
    public final void initSelection() {
        for (int i = 0; i < apps.size(); i++) {
            selected[i] = false;
            String pkg = apps.get(i).getPkgName();
            for (int j = 0; j < preselected.size(); j++) {
                // If the package appears more than once in preselected, the first occurrence
                // decides the number because of the break.
                if (preselected.get(j).equals(pkg)) {
                    selected[i] = true;
                    apps.get(i).setPosition(j + 1);
                    positions.put(pkg, j + 1);
                    break;
                }
            }
        }
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public Object getItem(int i) {
        return apps.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        AppSelectViewHolder holder;
        AppBean appBean = apps.get(position);
        if (view == null) {
            holder = new AppSelectViewHolder();
            view = inflater.inflate(R.layout.app_add_item, null);
            holder.appIcon = (ImageView) view.findViewById(R.id.allapp_appico);
            holder.selectedIcon = (ImageView) view.findViewById(R.id.allapp_ico);
            holder.name = (TextView) view.findViewById(R.id.app_name);
            view.setTag(holder);
        } else {
            holder = (AppSelectViewHolder) view.getTag();
        }
        holder.name.setText(appBean.getAppName());
        holder.appIcon.setBackgroundDrawable(appBean.getIcon());

        // Recycled rows must have the check icon set both ways, or a previous row's state would
        // show through.
        if (selected[position]) {
            holder.selectedIcon.setVisibility(View.VISIBLE);
        } else {
            holder.selectedIcon.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Counts true entries in selected; with n apps this is a full pass of n steps on each call.
     */
    public int countSelected() {
        int count = 0;
        for (int i = 0; i < selected.length; i++) {
            if (selected[i]) {
                count++;
            }
        }
        return count;
    }

    public class AppSelectViewHolder {
        public ImageView appIcon;
        public ImageView selectedIcon;
        public TextView name;
    }
}
