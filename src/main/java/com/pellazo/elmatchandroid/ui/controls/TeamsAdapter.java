/*
 * Shows teams as rows with an id, a name and a logo, and each row offers two actions. getView
 * looks up the row's views into a TournamentTeamRowHolder stored as the tag and fills them from
 * the team at that position. It then attaches listeners that read the same teams list: tapping the
 * logo and name opens the team screen, and the matches button opens that team's match list.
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

public class TeamsAdapter extends ArrayAdapter {

    final Activity activity;
    /**
     * Package-visible so the click listeners can look up teams by position.
     */
    List teams;
    private Team selectedTeam;

    public TeamsAdapter(Activity activity, List teams){
        super(activity, R.layout.teams_list_view, teams);
        this.activity = activity;
        this.teams = teams;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        View rowView = view;

        if (rowView == null) {
            LayoutInflater layoutInflater = activity.getLayoutInflater();
            rowView = layoutInflater.inflate(R.layout.teams_list_row_view, parent, false);
        }

        TournamentTeamRowHolder viewHolder = new TournamentTeamRowHolder();
        viewHolder.rowId = (TextView) rowView.findViewById(R.id.team_row_id);
        viewHolder.name = (TextView) rowView.findViewById(R.id.team_name);
        viewHolder.image = (ImageView) rowView.findViewById(R.id.team_image);
        viewHolder.matchesButton = (Button) rowView.findViewById(R.id.team_matches_bt);
        viewHolder.logoNameLayout = (LinearLayout) rowView.findViewById(R.id.team_logo_name_layout);
        rowView.setTag(viewHolder);

        // Overwritten on each call, this field holds whichever team was bound last.
        selectedTeam = (Team) teams.get(position);
        TournamentTeamRowHolder holder = (TournamentTeamRowHolder) rowView.getTag();
        holder.rowId.setText(String.valueOf(selectedTeam.getTeamId()));
        holder.name.setText(selectedTeam.getTeamName());

        // Concatenation happens inside valueOf, so id 3 gives "teams/3.png".
        String teamImage = "teams/" + String.valueOf(selectedTeam.getTeamId() + ".png");
        String imageUrl = ApiClient.getImageUrl(teamImage);
        Picasso.with(activity).load(imageUrl).placeholder(ContextCompat.getDrawable(activity, R.drawable.team_icon)).into(holder.image);

        // Listeners are replaced on each bind because a recycled row would otherwise keep the
        // position of the team it showed before.
        holder.logoNameLayout.setOnClickListener(new TournamentTeamClickListener(this, position));
        holder.matchesButton.setOnClickListener(new TournamentTeamMatchesClickListener(this, position));

        return rowView;
    }
}
