/*
 * Shows a list of AppBean entries as cells with an icon and a name-and-version label, and reuses
 * cell views through a holder stored in each view's tag.
 */
package app.ui.adapter;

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

public class AppGridAdapter extends BaseAdapter {
    public List<AppBean> apps;
    public LayoutInflater inflater;

    public AppGridAdapter(Context context, List<AppBean> appList) {
        super();
        // The list is kept by reference, so the caller's later changes to it appear once the
        // adapter is notified.
        apps = appList;
        inflater = LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public Object getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AppBean bean = apps.get(position);
        AppGridHolder hold;
        // A new cell is inflated and its views are looked up only once; recycled cells get their
        // holder back from the tag.
        if (convertView == null) {
            hold = new AppGridHolder();
            convertView = inflater.inflate(R.layout.uninstall_appgrid_item, null);
            hold.icon = convertView.findViewById(R.id.appico);
            hold.name = convertView.findViewById(R.id.appname);
            convertView.setTag(hold);
        } else {
            hold = (AppGridHolder) convertView.getTag();
        }
        hold.icon.setBackgroundDrawable(bean.getIcon());
        // The label is the name, four spaces, then "V:" and the version, e.g. "Player    V:2.1".
        hold.name.setText(bean.getAppName() + "    V:"+bean.getVersionName());
        return convertView;
    }
    public class AppGridHolder {
        public TextView name;
        public ImageView icon;
    }

}
