/*
 * Feeds a RecyclerView dock of app entries that becomes an endless, wrapping list once there are
 * more apps than maxVisible. In that case getItemCount reports Integer.MAX_VALUE, and both binding
 * and the click handler map each adapter position back into apps with a modulo. Clicks report that
 * wrapped index to ItemClickListener. Focus changes set the label's selected state and forward the
 * view to FocusBorder.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bx.launcher.model.AppBean;
import com.bx.launchers2.R;
import com.owen.focus.FocusBorder;

import java.util.List;

public class AppDockAdapter extends RecyclerView.Adapter<AppDockAdapter.DockViewHolder> {

    public List<AppBean> apps;
    public Context context;
    public ItemClickListener clickListener;
    public FocusBorder focusListener;


    /**
     * Up to this many apps the list is shown exactly once; one more and the count jumps to
     * Integer.MAX_VALUE so the dock scrolls in a loop.
     */
    public int maxVisible = 7;


    public AppDockAdapter(Context context, List<AppBean> apps, ItemClickListener clickListener, FocusBorder focusListener) {
        this.context = context;
        this.apps = apps;
        this.clickListener = clickListener;
        this.focusListener = focusListener;
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty dock; binding is never reached, so no modulo by zero can
        // occur from here.
        if (apps == null) {
            return 0;
        } else if (apps.size() <= maxVisible) {
            return apps.size();
        } else {
            // Example: with 9 apps the adapter reports Integer.MAX_VALUE positions, and position
            // 20 binds app 20 % 9 = 2.
            return Integer.MAX_VALUE;
        }
    }

    @Override
    public void onBindViewHolder(final DockViewHolder holder, final int position) {
        try {
            AppBean app;
            if (position >= apps.size()) {
                app = this.apps.get(position % apps.size());
            } else {
                app = this.apps.get(position);
            }

            // An entry whose name is exactly "Add" shows the localized add label and a fixed icon
            // instead of its own name and icon.
            if (app.getAppName().equals("Add")) {
                holder.name.setText(context.getResources().getString(R.string.add));
                holder.icon.setImageResource(R.drawable.add);
            } else {
                holder.name.setText(app.getAppName());
                holder.icon.setImageDrawable(app.getIcon());
            }
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        // The listener receives the index into apps, not the raw adapter position,
                        // so callers can index the list directly even in wrapped mode.
                        int modIndex = position;
                        if (position >= apps.size()) {
                            modIndex = position % apps.size();
                        }
                        clickListener.onItemClick(modIndex);
                    }
                }
            });
            holder.layout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        holder.name.setSelected(true);
                    } else {
                        holder.name.setSelected(false);
                    }

                    // FocusBorder is notified on every focus change, both gained and lost.
                    if (focusListener != null)
                        focusListener.onFocus(v, FocusBorder.OptionsFactory.get(1f, 1f, 15f));
                }
            });
        } catch (Exception e) {
            // A failure while binding is only printed, so the recycled row may keep the texts and
            // listeners of its previous binding.
            e.printStackTrace();
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids are raw positions, so in wrapped mode the same app appears under many different ids.
        return position;
    }

    @Override
    public DockViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.collect_item, parent, false);
        return new DockViewHolder(rootView);
    }

    /**
     * Looks up the item layout, icon and label once from collect_item so rebinding does not search
     * the view tree again.
     */
    public class DockViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout layout;
        public ImageView icon;
        public TextView name;

        public DockViewHolder(View view) {
            super(view);
            layout = (LinearLayout) view.findViewById(R.id.ll_item);
            this.icon = (ImageView) view.findViewById(R.id.iv_icon);
            this.name = (TextView) view.findViewById(R.id.tv_name);
        }
    }



    public interface ItemClickListener {
        void onItemClick(int position);
    }
}
