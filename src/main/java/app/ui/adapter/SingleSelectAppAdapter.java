/*
 * Lets the user pick at most one app from a list, tracking the choice by package name in
 * selectedPkg rather than by index. toggleSelection either picks the tapped app or clears the
 * choice when that same app is tapped again, then refreshes the list. getView shows the check icon
 * only on the row whose package equals selectedPkg, and getSelectedPkg returns the choice to the
 * caller.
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

import java.util.List;

public class SingleSelectAppAdapter extends BaseAdapter {

    public List<AppBean> apps;
    public LayoutInflater inflater;
    /**
     * The chosen package name; it starts as the empty string, and a toggle of the chosen app sets
     * it back to that value.
     */
    public String selectedPkg = "";

    public SingleSelectAppAdapter(Context context, List<AppBean> apps) {
        this.apps = apps;
        this.inflater = LayoutInflater.from(context);
    }

    public void toggleSelection(int i) {

        // Example: with "a" selected, tapping "a" clears the choice, while tapping "b" moves it to
        // "b", so at most one row is ever checked.
        if(selectedPkg.equals(apps.get(i).getPkgName())){
            selectedPkg = "";
        }else {
            selectedPkg = apps.get(i).getPkgName();
        }
        notifyDataSetChanged();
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
        // Every row reports id 0, so ids do not tell rows apart.
        return 0;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        SingleSelectViewHolder holder;
        AppBean appBean = apps.get(position);
        if (view == null) {
            holder = new SingleSelectViewHolder();
            view = inflater.inflate(R.layout.fn_add_item, null);
            holder.appIcon = (ImageView) view.findViewById(R.id.fnadd_appico);
            holder.checkIcon = (ImageView) view.findViewById(R.id.fnaddapp_ico);
            holder.name = (TextView) view.findViewById(R.id.fn_app_name);
            view.setTag(holder);
        } else {
            holder = (SingleSelectViewHolder) view.getTag();
        }
        holder.name.setText(appBean.getAppName());
        holder.appIcon.setBackgroundDrawable(appBean.getIcon());

        // Both visibility states are set because recycled rows would otherwise keep the check icon
        // of their earlier app.
        if(appBean.getPkgName().equals(selectedPkg)){
            holder.checkIcon.setVisibility(View.VISIBLE);
        }else{
            holder.checkIcon.setVisibility(View.GONE);
        }

        return view;
    }

    public String getSelectedPkg(){
        return selectedPkg;
    }

    public class SingleSelectViewHolder {
        public ImageView appIcon;
        public ImageView checkIcon;
        public TextView name;
    }
}
