/*
 * Handles a tap on a tournament row's logo and name. For tournaments whose type is "league" it
 * opens TeamListFragmentActivity with the tournament id and name as extras, and taps on any other
 * type do nothing.
 */
package com.pellazo.elmatchandroid.ui.controls;

import android.content.Intent;
import android.view.View;

import com.pellazo.elmatchandroid.api.model.Tournament;
import com.pellazo.elmatchandroid.ui.TeamListFragmentActivity;

class TournamentClickListener implements View.OnClickListener {

    final TournamentsAdapter adapter;
    final int position;

    TournamentClickListener(TournamentsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(final View v) {
        Intent intent = new Intent(adapter.activity, TeamListFragmentActivity.class);

        final Tournament tournament = (Tournament) adapter.tournaments.get(position);
        // Comparing from the literal side means a null type skips the launch instead of throwing.
        if("league".equals(tournament.getTournamentType())) {
            intent.putExtra("tournamentId", tournament.getTournamentId());
            intent.putExtra("tournamentName", tournament.getTournamentName());
            adapter.activity.startActivity(intent);
        }
    }
}
