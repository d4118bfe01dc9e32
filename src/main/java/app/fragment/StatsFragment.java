/*
 * Shows the standings as a plain list. TeamStandingsAdapter draws the rows from the shared
 * MyApplication.footballTeams, which is read each time the view is created.
 */
package app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import app.ui.adapter.TeamStandingsAdapter;

import com.bx.launcher.MyApplication;

import java.util.ArrayList;

/**
 * A page with the standings table: MyApplication.footballTeams, which Football_jifenActivity fills
 * and sorts by points.
 */
public class StatsFragment extends Fragment {

    /**
     * Supplied by the constructor and used for both the list view and its adapter, in place of
     * getContext().
     */
    public Context context;

    public StatsFragment(Context context) {
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(context);
        // Before footballTeams is filled it is null. In that case the adapter gets a new empty
        // list instead of null, and the page opens as an empty table.
        listView.setAdapter(new TeamStandingsAdapter(context, MyApplication.footballTeams != null
                ? MyApplication.footballTeams : new ArrayList<>()));
        return listView;
    }
}
