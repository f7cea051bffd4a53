/*
 * Lists teams for a search screen and narrows them with a name filter. The adapter keeps the full
 * list in teams and the shown list in filteredTeams. getCount, getItem and getView all read
 * filteredTeams, which TeamSearchFilter swaps out before it refreshes the list. Tapping a row's
 * logo-and-name area reports that team back to the owning TeamSearchActivity.
 */
package com.pellazo.elmatchandroid.ui.controls;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.pellazo.elmatchandroid.R;
import com.pellazo.elmatchandroid.api.ApiClient;
import com.pellazo.elmatchandroid.api.model.Team;
import com.pellazo.elmatchandroid.ui.TeamSearchActivity;

import java.util.List;

public class TeamSearchAdapter extends ArrayAdapter implements Filterable {

    final TeamSearchActivity activity;
    List teams;
    List filteredTeams;
    private Team currentTeam;

    public TeamSearchAdapter(Activity activity, List teams){
        super(activity, R.layout.team_search_list_view, teams);
        // The cast throws ClassCastException unless the activity passed in is a
        // TeamSearchActivity.
        this.activity = (TeamSearchActivity) activity;
        this.teams = teams;
        // Every team is shown until a filter is applied
        this.filteredTeams = teams;
    }

    @Override
    public int getCount() {
        return filteredTeams.size();
    }

    public Team getTeam(int position) {
        return (Team) filteredTeams.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions within the current filtered list, so they change whenever the filter
        // result changes.
        return position;
    }

    @Override
    public Object getItem(int position) {
        return getTeam(position);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = activity.getLayoutInflater();
        // A new row is inflated on every call, and the view argument is not used.
        View rowView = inflater.inflate(R.layout.team_search_row_view, null);

        TeamSearchRowHolder holder = new TeamSearchRowHolder();
        holder.name = (TextView) rowView.findViewById(R.id.team_name);
        holder.image = (ImageView) rowView.findViewById(R.id.team_image);
        holder.logoNameLayout = (LinearLayout) rowView.findViewById(R.id.team_logo_name_layout);
        rowView.setTag(holder);

        currentTeam = (Team) filteredTeams.get(position);
        holder.name.setText(currentTeam.getTeamName());

        // The id is joined to ".png" before valueOf, so id 12 yields "teams/12.png".
        String teamImage = "teams/" + String.valueOf(currentTeam.getTeamId() + ".png");
        String imageUrl = ApiClient.getImageUrl(teamImage);
        Picasso.with(activity).load(imageUrl).placeholder(ContextCompat.getDrawable(activity, R.drawable.team_icon)).into(holder.image);

        // The listener keeps this position and looks it up in filteredTeams only when clicked.
        holder.logoNameLayout.setOnClickListener(new TeamSearchClickListener(this, position));

        return rowView;
    }

    @Override
    public Filter getFilter() {
        return new TeamSearchFilter(this);
    }

}
