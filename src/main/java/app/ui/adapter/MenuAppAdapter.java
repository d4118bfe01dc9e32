/*
 * Lists menu slots read from MyApplication.configValues, a shared map whose keys are "key0",
 * "key1" and so on, each holding a package name. The row count is the map's size and row n reads
 * key "keyn", then looks up that package through AppListUtil. A slot whose package yields no app
 * info is shown as an "Add" entry with a plus icon. Each row also shows its own index.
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

import app.launcher.AppListUtil;
import app.launcher.Logger;

import com.bx.launcher.MyApplication;
import com.bx.launcher.model.AppBean;
import com.bx.launchers2.R;

public class MenuAppAdapter extends BaseAdapter {

    public LayoutInflater inflater;
    public Context context;

    public MenuAppAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Rows assume the keys run from key0 without gaps: if the map holds only key0 and key2,
        // row 1 has no value and shows "Add", while key2 is never shown.
        return MyApplication.configValues.size();
    }

    @Override
    public Object getItem(int position) {
        return MyApplication.configValues.get("key" + position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        MenuViewHolder holder;
        String key = "key" + position;
        // A missing key gives a null package here, and the row is then drawn as an "Add" slot.
        String appPkg = MyApplication.configValues.get(key);

        Logger.log("step:adapter--key=" + key + " -- value=" + appPkg);

        // App info is looked up again on every getView call, including when a row is redrawn while
        // scrolling.
        AppBean appBean = AppListUtil.getAppInfo(context, appPkg);
        if (view == null) {
            holder = new MenuViewHolder();
            view = inflater.inflate(R.layout.app_fn_item, null);
            holder.name = (TextView) view.findViewById(R.id.fn_app_name);
            holder.num = (TextView) view.findViewById(R.id.fn_app_num);
            holder.icon = (ImageView) view.findViewById(R.id.fn_app_icon);
            view.setTag(holder);
        } else {
            holder = (MenuViewHolder) view.getTag();
        }
        if (appBean != null) {
            // Filled slots carry the hint that the menu key removes them.
            holder.name.setText(appBean.getAppName() + "[MENU]to remove");
            holder.icon.setImageDrawable(appBean.getIcon());
        } else {
            holder.name.setText("Add");
            holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.fn_add));
        }
        holder.num.setText("" + position);

        return view;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    public class MenuViewHolder {
        public ImageView icon;
        public TextView name;
        public TextView num;
    }
}
