/*
 * Lists matches under tournament headers, one row per match. Each row shows the team names and
 * logos, then either the kick-off time alone or the score with the time below it, and an optional
 * status line. A header with the tournament's name and logo appears on the first row and wherever
 * the tournament id differs from the row before, so a tournament whose matches are not next to
 * each other gets more than one header. Logos load through Picasso from URLs built by
 * ApiClient.getImageUrl.
 */
package com.pellazo.elmatchandroid.ui.controls;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.pellazo.elmatchandroid.R;
import com.pellazo.elmatchandroid.api.ApiClient;
import com.pellazo.elmatchandroid.api.model.Match;

import java.util.List;

public class MatchRowAdapter extends ArrayAdapter {

    private final Activity activity;

    public MatchRowAdapter(Activity activity, List list) {
        super(activity, R.layout.matchlistrowview, list);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if(null == view) {
            LayoutInflater layoutInflater = activity.getLayoutInflater();
            view = layoutInflater.inflate(R.layout.matchlistrowview, parent, false);
        }

        // A new holder is built and tagged on each call, so the holder read back below is always
        // this one.
        MatchRowHolder matchRowHolder = new MatchRowHolder();
        matchRowHolder.idText = (TextView) view.findViewById(R.id.match_row_id);
        matchRowHolder.headerLayout = (LinearLayout) view.findViewById(R.id.match_row_headerLayout);
        matchRowHolder.tournamentNameText = (TextView) view.findViewById(R.id.match_row_tournamentName);
        matchRowHolder.tournamentImage = (ImageView) view.findViewById(R.id.match_row_tournamentImage);
        matchRowHolder.timeText = (TextView) view.findViewById(R.id.match_row_timeText);
        matchRowHolder.timeScoreText = (TextView) view.findViewById(R.id.match_row_timeScoreText);
        matchRowHolder.statusText = (TextView) view.findViewById(R.id.match_row_statusText);
        matchRowHolder.homeTeamNameText = (TextView) view.findViewById(R.id.match_row_homeTeamName);
        matchRowHolder.homeTeamImage = (ImageView) view.findViewById(R.id.match_row_homeTeamImage);
        matchRowHolder.awayTeamNameText = (TextView) view.findViewById(R.id.match_row_awayTeamName);
        matchRowHolder.awayTeamImage = (ImageView) view.findViewById(R.id.match_row_awayTeamImage);
        view.setTag(matchRowHolder);

        Match match = (Match)getItem(position);
        MatchRowHolder holder = (MatchRowHolder) view.getTag();
        holder.idText.setText(match.getId().toString());
        holder.homeTeamNameText.setText(match.getHomeTeamName());
        holder.awayTeamNameText.setText(match.getAwayTeamName());
        // Both branches set timeText's visibility because a recycled row may still carry the other
        // state.
        if (match.isUpcoming()) {
            // Show the time only
            holder.timeScoreText.setText(match.getTimeLabel());
            holder.timeText.setVisibility(View.GONE);
        } else {
            // Show the score
            holder.timeScoreText.setText(match.getScoreText());
            // Show time below the score
            holder.timeText.setText(match.getTimeLabel());
            holder.timeText.setVisibility(View.VISIBLE);
        }

        // Only null hides the status line; an empty string still shows it.
        if (match.getStatusText() != null) {
            holder.statusText.setText(match.getStatusText());
            holder.statusText.setVisibility(View.VISIBLE);
        } else {
            holder.statusText.setVisibility(View.GONE);
        }

        // For example, home team id 12 gives the path teams/12.png, which getImageUrl turns into
        // the full URL.
        String homeTeamIconPath = ApiClient.getImageUrl("teams/" + match.getHomeTeamId() + ".png");
        Drawable lodingImage = ContextCompat.getDrawable(activity, R.drawable.team_icon);
        // Picasso shows the placeholder until the image loads and cancels any earlier load into
        // the same view, so a recycled row does not show a stale logo.
        Picasso.with(activity).load(homeTeamIconPath).placeholder(lodingImage).into(holder.homeTeamImage);

        String awayTeamIconPath = ApiClient.getImageUrl("teams/" + match.getAwayTeamId() + ".png");
        lodingImage = ContextCompat.getDrawable(activity, R.drawable.team_icon);
        Picasso.with(activity).load(awayTeamIconPath).placeholder(lodingImage).into(holder.awayTeamImage);

        boolean tournamentChanged = false;
        // The first row always starts a tournament, which also keeps getItem(position - 1) below
        // from reading index -1.
        if (position == 0) {
            tournamentChanged = true;
        }

        if (!tournamentChanged) {
            Match previousMatch = (Match)getItem(position - 1);
            // Example: tournament ids 5, 5, 7 show the header on rows 0 and 2 and hide it on row
            // 1.
            if (match.getTournamentId() != previousMatch.getTournamentId()) {
                tournamentChanged = true;
            }
        }

        if (tournamentChanged) {
            holder.tournamentNameText.setText(match.getTournamentName());
            String tournamentIconPath = ApiClient.getImageUrl("tournaments/" + match.getTournamentId() + ".png");
            lodingImage = ContextCompat.getDrawable(activity, R.drawable.tournament_icon);
            Picasso.with(activity).load(tournamentIconPath).placeholder(lodingImage).into(holder.tournamentImage);
            holder.headerLayout.setVisibility(View.VISIBLE);
        } else {
            // Hiding the header is needed for recycled rows that showed it before.
            holder.headerLayout.setVisibility(View.GONE);
        }

        return view;
    }


}
