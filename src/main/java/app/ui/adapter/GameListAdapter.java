/*
 * Fills a list of games with team names, start time, team and level icons, and a row of channel
 * icons. The images are loaded from URI strings by drawee views, with null strings clearing the
 * image. A row shows the subscribe marker when some entry of subscriptions has a game index equal
 * to the row's position written as a string. Rows are recycled through GameViewHolder, so every
 * view is reset or rewritten on each call to getView.
 */
package app.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bx.launcher.model.GameBean;
import com.bx.launcher.model.GameDB;
import com.bx.launchers2.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.Iterator;
import java.util.List;

public class GameListAdapter extends BaseAdapter {

    public Context context;
    public List<GameBean.DataBean> games;
    public List<GameDB> subscriptions;

    public GameListAdapter(Context context, List<GameBean.DataBean> games, List<GameDB> subscriptions) {
        this.context = context;
        this.games = games;
        // Fields start as null, so at this point the field is always null and nothing is cleared.
        if (this.subscriptions != null) this.subscriptions.clear();
        this.subscriptions = subscriptions;
    }

    public void setSubscriptions(List<GameDB> subscriptions) {
        // The caller's list is kept as it is; it is not cleared.
        this.subscriptions = subscriptions;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (games == null) {
            return 0;
        } else {
            return games.size();
        }
    }

    public class GameViewHolder{
        public TextView timeView;
        public TextView teamAView;
        public TextView teamBView;
        public SimpleDraweeView iconA;
        public SimpleDraweeView iconB;
        public SimpleDraweeView levelIcon;
        public LinearLayout channelLayout;
        public ImageView subscribeIcon;
    }

    @Override
    public Object getItem(int position) {
        return games.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        GameViewHolder holder;
        if (view == null) {
            holder = new GameViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.game_item, null);
            holder.timeView = (TextView) view.findViewById(R.id.tv_time);
            holder.teamAView = (TextView) view.findViewById(R.id.tv_name1);
            holder.teamBView = (TextView) view.findViewById(R.id.tv_name2);
            holder.iconA = (SimpleDraweeView) view.findViewById(R.id.iv_iconA);
            holder.iconB = (SimpleDraweeView) view.findViewById(R.id.iv_iconB);
            holder.levelIcon = (SimpleDraweeView) view.findViewById(R.id.sport_type);
            holder.channelLayout = (LinearLayout) view.findViewById(R.id.linear_channelicon);
            holder.subscribeIcon = (ImageView) view.findViewById(R.id.show_dingyue);
            view.setTag(holder);
        } else {
            holder = (GameViewHolder) view.getTag();
        }
        try {
            // Hidden first because a recycled row may still show the marker from the game it
            // displayed before.
            holder.subscribeIcon.setVisibility(view.GONE);
            if (subscriptions != null) {
                Iterator<GameDB> subs = subscriptions.iterator();
                while (subs.hasNext()) {
                    // Matching is by position text: row 3 is marked when some subscription's game
                    // index is "3". Reordering games without updating subscriptions moves the
                    // marker to another game.
                    if (subs.next().getGameindex().equals(position + "")) {
                        holder.subscribeIcon.setVisibility(view.VISIBLE);
                        break;
                    }
                }
            }

            GameBean.DataBean sportInfo = games.get(position);

            holder.teamAView.setText(sportInfo.getAteam());
            holder.teamBView.setText(sportInfo.getBteam());

            holder.timeView.setText(sportInfo.getStime());

            // A missing icon clears that image; the rest of the row is still filled.
            Uri uri = sportInfo.getAicon() == null ? null : Uri.parse(sportInfo.getAicon());
            holder.iconA.setImageURI(uri);

            uri = sportInfo.getBicon() == null ? null : Uri.parse(sportInfo.getBicon());
            holder.iconB.setImageURI(uri);

            uri = sportInfo.getLevelicon() == null ? null : Uri.parse(sportInfo.getLevelicon());
            holder.levelIcon.setImageURI(uri);
            try {
                // Icons added for the row's previous game are removed first, otherwise they would
                // pile up on recycled rows.
                holder.channelLayout.removeAllViews();
                if (sportInfo.getChannelicon() != null) {
                    String[] channellist = null;
                    // A value with no commas becomes a single entry; for example "x@1,y@2" becomes
                    // "x@1" and "y@2".
                    if (sportInfo.getChannelicon().contains(","))
                        channellist = sportInfo.getChannelicon().split(",");
                    else
                        channellist = new String[]{sportInfo.getChannelicon()};
                    if (channellist.length > 0) {
                        for (int i = 0; i < channellist.length; i++) {
                            // Only the part before the first "@" is used as the icon URI, so "y@2"
                            // loads "y".
                            String channelIcon = channellist[i].split("@")[0];
                            LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.sport_channel, null);
                            // Each channel icon box is a fixed 200 by 100 pixels with a 40 pixel
                            // left gap.
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(200, 100);
                            params.leftMargin = 40;
                            layout.setLayoutParams(params);
                            SimpleDraweeView icon = (SimpleDraweeView) layout.findViewById(R.id.sport_channelicon);
                            icon.setImageURI(Uri.parse(channelIcon));
                            holder.channelLayout.addView(layout);
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        return view;
    }

}
