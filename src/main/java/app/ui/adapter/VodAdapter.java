/*
 * Binds a list of video entries to RecyclerView cells that show an image and a title, and reports
 * clicks and focus by the entry's sid. Lists longer than visibleLimit are shown as an endless
 * strip: the item count becomes Integer.MAX_VALUE and each position wraps onto the list by modulo.
 * The sid is stored as the cell's tag at bind time and read back by the listeners, so a recycled
 * cell reports the entry bound to it at the moment of the event.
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

import androidx.recyclerview.widget.RecyclerView;

import com.bx.launcher.model.RecommedBean;
import com.bx.launchers2.R;
import com.owen.focus.FocusBorder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class VodAdapter extends RecyclerView.Adapter<VodAdapter.VodHolder> {

    public Context context;
    public List<RecommedBean.Vod> vods;
    public VodClickListener clickListener;
    public VodFocusListener focusListener;
    public FocusBorder focusScaler;
    /**
     * Lists of this size or smaller are shown once; longer lists repeat without end.
     */
    public int visibleLimit = 7;

    public VodAdapter(Context context, List<RecommedBean.Vod> vods, VodClickListener clickListener, VodFocusListener focusListener, FocusBorder focusScaler) {
        this.context = context;
        this.vods = vods;
        this.clickListener = clickListener;
        this.focusListener = focusListener;
        this.focusScaler = focusScaler;
    }

    @Override
    public int getItemCount() {
        // A null list gives 0 rows; 5 entries give 5 rows, while 8 entries give Integer.MAX_VALUE.
        // An empty list stays at 0 rows, so binding never takes a modulo by zero.
        return vods == null ? 0 : vods.size() <= visibleLimit ? vods.size() : Integer.MAX_VALUE;
    }

    @Override
    public long getItemId(int position) {
        // Ids are the raw positions, so in the endless case the same entry appears under many ids.
        return position;
    }

    @Override
    public void onBindViewHolder(final VodHolder holder, @SuppressLint("RecyclerView") int position) {
        try {
            // Wraps large positions onto the list: with 10 entries, position 23 binds entry 23 %
            // 10 = 3.
            RecommedBean.Vod vod = position >= vods.size() ? vods.get(position % vods.size()) : vods.get(position);
            holder.itemLayout.setTag(vod.getSid());
            holder.nameView.setText(vod.getShowname());
            // A missing logo URL passes a null Uri to the image view.
            Uri imgUri= vod.getLogo_s() == null ? null : Uri.parse(vod.getLogo_s());
            holder.iconView.setImageURI(imgUri);
            // The listeners are replaced on every bind, so each holder carries only the ones from
            // its latest binding.
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null && holder.itemLayout.getTag() != null) {
                        clickListener.onItemClick(holder.itemLayout.getTag().toString());
                    }
                }
            });
            holder.itemLayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // The title is selected only while the cell has focus.
                    if (hasFocus) {
                        holder.nameView.setSelected(true);
                    } else {
                        holder.nameView.setSelected(false);
                    }
                    if (focusScaler != null && hasFocus) {
                        // The FocusBorder call is optional and runs only on gaining focus, never
                        // on losing it.
                        focusScaler.onFocus(v, FocusBorder.OptionsFactory.get(1.0f, 1.0f, 15.0f));
                    }
                    if (focusListener != null && hasFocus && holder.itemLayout.getTag() != null) {
                        focusListener.onItemFocus(holder.itemLayout.getTag().toString());
                    }
                }
            });
        } catch (Exception e) {
            // Any failure while binding is printed, and the cell keeps whatever was set before the
            // failing step.
            e.printStackTrace();
        }
    }

    @Override
    public VodHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VodHolder(LayoutInflater.from(context).inflate(R.layout.vod_item, parent, false));
    }

    public interface VodClickListener {
        void onItemClick(String sid);
    }

    public interface VodFocusListener {
        void onItemFocus(String sid);
    }

    public class VodHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView iconView;
        public TextView nameView;
        public LinearLayout itemLayout;
        public VodHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.vod_item);
            iconView = itemView.findViewById(R.id.vod_icon);
            nameView = itemView.findViewById(R.id.vod_name);
        }
    }
}
