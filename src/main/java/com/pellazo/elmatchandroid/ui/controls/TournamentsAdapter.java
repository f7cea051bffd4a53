/*
 * Shows tournaments as rows with an id, a name and a logo, plus a matches control and a standings
 * control. getView binds the tournament at each position into views looked up through a
 * ListRowHolder stored as the row's tag. It then attaches three listeners that read the
 * tournaments list when clicked. The logo-and-name area opens the team list for leagues, the left
 * control opens matches and the right control opens standings.
 */
package com.pellazo.elmatchandroid.ui.controls;

import android.app.Activity;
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
import com.pellazo.elmatchandroid.api.model.Tournament;

import java.util.List;

public class TournamentsAdapter extends ArrayAdapter {

    final Activity activity;
    List tournaments;
    private Tournament selectedTournament;

    public TournamentsAdapter(Activity activity, List tournaments){
        super(activity, R.layout.tournamentlistview, tournaments);
        this.activity = activity;
        this.tournaments = tournaments;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        View rowView = view;

        if (rowView == null) {
            LayoutInflater layoutInflater = activity.getLayoutInflater();
            rowView = layoutInflater.inflate(R.layout.tournmentlistrowview, parent, false);
        }

        ListRowHolder viewHolder = new ListRowHolder();
        viewHolder.titleText = (TextView) rowView.findViewById(R.id.tournament_row_id);
        viewHolder.subtitleText = (TextView) rowView.findViewById(R.id.tournament_name);
        viewHolder.iconImage = (ImageView) rowView.findViewById(R.id.tournament_image);
        viewHolder.leftText = (TextView) rowView.findViewById(R.id.tournment_matches_bt);
        viewHolder.rightText = (TextView) rowView.findViewById(R.id.tournment_standings_bt);
        viewHolder.layout = (LinearLayout) rowView.findViewById(R.id.tournment_logo_name_layout);
        rowView.setTag(viewHolder);

        selectedTournament = (Tournament) tournaments.get(position);
        ListRowHolder holder = (ListRowHolder) rowView.getTag();
        holder.titleText.setText(String.valueOf(selectedTournament.getTournamentId()));
        holder.subtitleText.setText(selectedTournament.getTournamentName());

        // Tournament logos use their own folder, so id 5 gives "tournaments/5.png", with
        // tournament_icon as the placeholder.
        String tournamentImage = "tournaments/" + String.valueOf(selectedTournament.getTournamentId() + ".png");
        String imageUrl = ApiClient.getImageUrl(tournamentImage);
        Picasso.with(activity).load(imageUrl).placeholder(ContextCompat.getDrawable(activity, R.drawable.tournament_icon)).into(holder.iconImage);

        // Standings apply only to league and groups_cup tournaments, and a null type compares
        // false and hides the control.
        boolean showStandings = "league".equals(selectedTournament.getTournamentType()) || "groups_cup".equals(selectedTournament.getTournamentType());
        if (showStandings) {
            holder.rightText.setVisibility(View.VISIBLE);
        }
        else {
            // Both branches set visibility because a recycled row may still carry the state of the
            // tournament it showed before; GONE also frees the control's space.
            holder.rightText.setVisibility(View.GONE);
        }

        // Each bind installs fresh listeners so that clicks use this row's current position.
        holder.layout.setOnClickListener(new TournamentClickListener(this, position));
        holder.leftText.setOnClickListener(new TournamentMatchesClickListener(this, position));
        holder.rightText.setOnClickListener(new TournamentStandingsClickListener(this, position));

        return rowView;
    }
}
