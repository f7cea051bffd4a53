/*
 * Binds a list of Match objects to list rows, showing the id, date, time, tournament, both team
 * names and both team logos. The same list is handed to the ArrayAdapter base, which supplies the
 * row count, while getView reads items directly by position. Each row's child views are looked up
 * into a TeamMatchRowHolder kept as the row's tag. The logos are fetched through Picasso from URLs
 * built by ApiClient.
 */
package com.pellazo.elmatchandroid.ui.controls;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.pellazo.elmatchandroid.R;
import com.pellazo.elmatchandroid.api.model.Match;
import com.pellazo.elmatchandroid.util.DateUtils;
import com.pellazo.elmatchandroid.api.ApiClient;

import java.util.List;

public class TeamMatchesAdapter extends ArrayAdapter {
    private final Activity activity;
    /**
     * Same list object the base adapter was given, so positions here agree with the base adapter's
     * count.
     */
    private List items;

    public TeamMatchesAdapter(Activity activity, List items){
        super(activity, R.layout.team_matches_list_row_view, items);
        this.activity = activity;
        this.items = items;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        View rowView = view;

        // A non-null view is a recycled row of the same layout and is rebound in place; inflating
        // with false takes the parent's layout params without adding the row to the parent, which
        // the list does itself.
        if (rowView == null) {
            LayoutInflater layoutInflater = activity.getLayoutInflater();
            rowView = layoutInflater.inflate(R.layout.team_matches_list_row_view, parent, false);
        }

        TeamMatchRowHolder viewHolder = new TeamMatchRowHolder();
        viewHolder.matchId = (TextView) rowView.findViewById(R.id.match_row_id);
        viewHolder.dateString = (TextView) rowView.findViewById(R.id.match_row_date_string_text);
        viewHolder.time = (TextView) rowView.findViewById(R.id.match_row_timeText);
        viewHolder.tournamentName = (TextView) rowView.findViewById(R.id.match_row_tournamentName);
        viewHolder.homeTeamName = (TextView) rowView.findViewById(R.id.match_row_homeTeamName);
        viewHolder.homeTeamImage = (ImageView) rowView.findViewById(R.id.match_row_homeTeamImage);
        viewHolder.awayTeamName = (TextView) rowView.findViewById(R.id.match_row_awayTeamName);
        viewHolder.awayTeamImage = (ImageView) rowView.findViewById(R.id.match_row_awayTeamImage);
        rowView.setTag(viewHolder);

        Match match = (Match) items.get(position);
        TeamMatchRowHolder holder = (TeamMatchRowHolder) rowView.getTag();

        // getId() must be non-null here, since toString is called on it.
        holder.matchId.setText(match.getId().toString());
        holder.homeTeamName.setText(match.getHomeTeamName());
        holder.awayTeamName.setText(match.getAwayTeamName());
        holder.tournamentName.setText(match.getTournamentName());
        holder.dateString.setText(DateUtils.formatDisplayDate(match.getDate()));
        holder.time.setText(match.getTimeLabel());

        // The logo path is "teams/<id>.png"; a home team id of 7 gives "teams/7.png" before
        // getImageUrl.
        String hTeamUrl = ApiClient.getImageUrl("teams/" + match.getHomeTeamId() + ".png");
        // The team_icon drawable stays in the ImageView until Picasso delivers the logo.
        Picasso.with(activity).load(hTeamUrl).placeholder(ContextCompat.getDrawable(activity, R.drawable.team_icon)).into(holder.homeTeamImage);

        String aTeamUrl = ApiClient.getImageUrl("teams/" + match.getAwayTeamId() +".png");
        Picasso.with(activity).load(aTeamUrl).placeholder(ContextCompat.getDrawable(activity, R.drawable.team_icon)).into(holder.awayTeamImage);

        return rowView;
    }
}
