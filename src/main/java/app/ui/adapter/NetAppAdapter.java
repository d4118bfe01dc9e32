/*
 * Shows a grid of Model_MainApp entries, each with its name and an icon drawn as the image view's
 * background. Rows are inflated once and then reused through NetAppViewHolder kept in the view's
 * tag.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bx.launcher.model.Model_MainApp;
import com.bx.launchers2.R;

import java.util.List;

public class NetAppAdapter extends BaseAdapter {

    public List<Model_MainApp> apps;
    public LayoutInflater inflater;

    public NetAppAdapter(Context context, List<Model_MainApp> apps){
        this.apps = apps;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The list must be non-null, since its size is read directly.
        return apps.size();
    }

    @Override
    public Object getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every cell reports id 0, so ids do not tell cells apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NetAppViewHolder holder;
        Model_MainApp appBean = apps.get(position);
        // A new cell is inflated only when no recycled view is offered; otherwise the holder
        // stored in its tag is reused.
        if (convertView == null) {
            holder = new NetAppViewHolder();
            convertView = inflater.inflate(R.layout.apps_net_appgrid_item, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.allapp_appico);
            holder.name = (TextView) convertView.findViewById(R.id.app_name);
            convertView.setTag(holder);
        } else {
            holder = (NetAppViewHolder) convertView.getTag();
        }
        holder.name.setText(appBean.getName());
        // The icon is set as the view's background rather than its image drawable.
        holder.icon.setBackgroundDrawable(appBean.getIcon());
        return convertView;
    }

    public class NetAppViewHolder {
        public ImageView icon;
        public TextView name;
    }
}
