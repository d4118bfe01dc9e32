/*
 * Shows the list of reserved games: sport icon, time, the two teams' icons and names, and a
 * channel icon. Team and sport images load from URI strings into drawee views, while the channel
 * icon is loaded through Glide with the launcher icon as a placeholder. setReservas replaces the
 * list and refreshes the view, and getView reuses rows through ReservasViewHolder.
 */
package app.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bx.launcher.model.GameReservasBean;
import com.bumptech.glide.Glide;
import com.bx.launchers2.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 预约列表
 */
public class GameReservasAdapter extends BaseAdapter {

    public Context context;
    public LayoutInflater inflater;
    public List<GameReservasBean> reservas;

    public GameReservasAdapter(Context context, List<GameReservasBean> reservas) {
        this.reservas = reservas;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the given list itself as the data source; the refresh makes the list redraw every row
     * from it.
     */
    public void setReservas(List<GameReservasBean> reservas) {
        this.reservas = reservas;
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The list must be non-null from construction on, since its size is read directly.
        return reservas.size();
    }

    @Override
    public Object getItem(int i) {
        return reservas.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ReservasViewHolder holder;
        // The bean is read before the row is inflated or reused, so an index out of range fails
        // before any view work.
        GameReservasBean gameInfo = reservas.get(i);
        if (view == null) {
            holder = new ReservasViewHolder();
            view = inflater.inflate(R.layout.game_reservaslist_item, null);
            holder.sportTypeIcon = view.findViewById(R.id.reservas_sport_type);
            holder.timeView = (TextView) view.findViewById(R.id.reservas_tv_time);
            holder.teamAIcon = view.findViewById(R.id.reservas_iv_iconA);
            holder.teamAName = (TextView) view.findViewById(R.id.reservas_tv_nameA);
            holder.teamBIcon = view.findViewById(R.id.reservas_iv_iconB);
            holder.teamBName = (TextView) view.findViewById(R.id.reservas_tv_nameB);
            holder.channelIcon = (ImageView) view.findViewById(R.id.iv_channelicon);
            view.setTag(holder);
        } else {
            holder = (ReservasViewHolder) view.getTag();
        }
        try {
            // The game type is read as an image URI for the sport icon; a missing one clears it.
            Uri uri = gameInfo.getGametype() == null ? null : Uri.parse(gameInfo.getGametype());
            holder.sportTypeIcon.setImageURI(uri);
            holder.timeView.setText(gameInfo.getGametime());

            // A null icon string clears the image instead of leaving the previous team's icon on a
            // recycled row.
            uri = gameInfo.getGameAteamIcon() == null ? null : Uri.parse(gameInfo.getGameAteamIcon());
            holder.teamAIcon.setImageURI(uri);
            holder.teamAName.setText(gameInfo.getGameAteamName());

            uri = gameInfo.getGameBteamIcon() == null ? null : Uri.parse(gameInfo.getGameBteamIcon());
            holder.teamBIcon.setImageURI(uri);
            holder.teamBName.setText(gameInfo.getGameBteamName());

            // While the channel icon loads, or if none is given, the launcher icon is shown in its
            // place.
            Glide.with(context).load(gameInfo.getGamechannelicon()).placeholder(R.drawable.ic_launcher).into(holder.channelIcon);

        } catch (Exception e) {
            // A failure is only printed, so fields after the failing one keep their values from
            // the row's previous use.
            e.printStackTrace();
        }
        return view;
    }

    public class ReservasViewHolder {
        public SimpleDraweeView sportTypeIcon;
        public TextView timeView;
        public SimpleDraweeView teamAIcon;
        public TextView teamAName;
        public SimpleDraweeView teamBIcon;
        public TextView teamBName;
        public ImageView channelIcon;
    }
}
