/*
 * Lists teams, one row per team, each showing its id, name and logo. Each row has two click
 * targets: the matches button opens the team's match list through TeamMatchesClickListener, and
 * the logo and name area opens the team screen through TeamClickListener. Both listeners read this
 * adapter's package-private activity and teams fields.
 */
package com.pellazo.elmatchandroid.ui.controls;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.pellazo.elmatchandroid.R;
import com.pellazo.elmatchandroid.api.ApiClient;
import com.pellazo.elmatchandroid.api.model.Team;

import java.util.List;

public class TeamsListAdapter extends ArrayAdapter {

    final Activity activity;
    /**
     * The same list object handed to the superclass; the click listeners look up teams in it by
     * position.
     */
    List teams;

    public TeamsListAdapter(Activity activity, List data) {
        super(activity, R.layout.my_teams_list_row_view, data);
        this.activity = activity;
        teams = data;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if(null == view) {
            LayoutInflater layoutInflater = activity.getLayoutInflater();
            view = layoutInflater.inflate(R.layout.my_teams_list_row_view, parent, false);
        }

        TeamRowHolder teamRowHolder = new TeamRowHolder();
        teamRowHolder.rowId = (TextView) view.findViewById(R.id.my_team_row_id);
        teamRowHolder.name = (TextView) view.findViewById(R.id.my_team_name);
        teamRowHolder.image = (ImageView) view.findViewById(R.id.my_team_image);
        teamRowHolder.matchesButton = (Button) view.findViewById(R.id.team_matches_bt);
        teamRowHolder.logoNameLayout = (LinearLayout) view.findViewById(R.id.team_logo_name_layout);

        // Attach the holder to this view
        view.setTag(teamRowHolder);

        Team team = (Team)teams.get(position);

        TeamRowHolder holder = (TeamRowHolder) view.getTag();
        holder.rowId.setText(Long.valueOf(team.getTeamId()).toString());
        holder.name.setText(team.getTeamName());

        // Load the team image, showing the default team icon until it is available
        String imagePath = "teams/" + String.valueOf(team.getTeamId() + ".png");
        // imagePath was built by concatenation before String.valueOf ran, so team id 42 gives
        // teams/42.png.
        Picasso.with(activity).load(ApiClient.getImageUrl(imagePath))
                .placeholder(ContextCompat.getDrawable(activity, R.drawable.team_icon)).into(holder.image);

        // New listeners replace any that a recycled row had, so clicks use the position of the
        // team now shown.
        holder.matchesButton.setOnClickListener(new TeamMatchesClickListener(this, position));
        holder.logoNameLayout.setOnClickListener(new TeamClickListener(this, position));

        return view;
    }


}
