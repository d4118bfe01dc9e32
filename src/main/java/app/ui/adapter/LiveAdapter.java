/*
 * Supplies channel icons for a list that turns into an endless loop once there are more than
 * maxItems channels. In that case getItemCount reports Integer.MAX_VALUE and onBindViewHolder
 * wraps positions with a modulo. Each row stores its channel id as the container's tag. A click
 * reads that tag back and hands it to the channel listener, and focus changes are forwarded to a
 * FocusBorder.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bx.launcher.model.RecommedBean;
import com.bx.launchers2.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.owen.focus.FocusBorder;

import java.util.List;

public class LiveAdapter extends RecyclerView.Adapter<LiveAdapter.LiveViewHolder> {
    public Context context;
    public List<RecommedBean.Live> lives;
    /**
     * Channel count at or below which the list is shown once. Above it, the list repeats without
     * end.
     */
    public int maxItems = 7;
    public OnChannelClickListener channelListener;
    public FocusBorder focusListener;
    public LiveAdapter(Context context, List<RecommedBean.Live>lives,OnChannelClickListener channelListener,FocusBorder focusListener) {
        this.context = context;
        this.lives = lives;
        this.channelListener=channelListener;
        this.focusListener=focusListener;
    }

    @Override
    public LiveViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.live_item, parent, false);
        return new LiveViewHolder(view);
    }
    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(LiveViewHolder holder, int position) {
        try {
            RecommedBean.Live live;
            // This branch is only reached in looping mode. For example, with 10 channels, position
            // 23 maps to 23 % 10 = 3. An empty or null list never binds because getItemCount then
            // returns 0.
            if (position >= lives.size()) {
                live = lives.get(position % lives.size());
            } else {
                live = lives.get(position);
            }
            // The id is kept on the view itself, so the click handler reads the channel of the
            // current bind.
            holder.container.setTag(live.getChannelid());
            Uri iconUri = live.getChannelicon() == null ? null : Uri.parse(live.getChannelicon());
            holder.icon.setImageURI(iconUri);
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Nothing is sent when there is no listener or the stored channel id is null.
                    if (channelListener!=null&&holder.container.getTag()!=null)
                        channelListener.onChannelClick(holder.container.getTag().toString());
                }
            });
            holder.container.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (focusListener!=null){
                        // Forwarded on gain and on loss alike, with scale factors of 1.0 for both
                        // axes.
                        focusListener.onFocus(v, FocusBorder.OptionsFactory.get(1.0f, 1.0f, 15));
                    }
                }
            });

        }catch (Exception e){
            // A failing bind is only logged, and the recycled holder keeps whatever was not yet
            // overwritten.
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        if (lives==null) return 0;
        if (lives.size()<=maxItems){
            return lives.size();
        }else {
            return Integer.MAX_VALUE;
        }

    }

    @Override
    public long getItemId(int position) {
        // Returns the raw position, so in looping mode repeated channels still get distinct ids.
        return position;
    }

    public class LiveViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout container;
        public SimpleDraweeView icon;

        public LiveViewHolder(View itemView) {
            super(itemView);
             container = itemView.findViewById(R.id.live_item);
             icon = itemView.findViewById(R.id.live_icon);
        }

    }
    public interface OnChannelClickListener {
        void onChannelClick(String channelId);
    }
}
