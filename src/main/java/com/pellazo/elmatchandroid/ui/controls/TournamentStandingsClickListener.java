/*
 * Handles the standings control of a tournament row, opening TournamentStandingsActivity with the
 * tournament's id, name and type as extras. The adapter shows this control only for "league" and
 * "groups_cup" tournaments, so the type extra is one of those two values.
 */
package com.pellazo.elmatchandroid.ui.controls;

import android.content.Intent;
import android.view.View;

import com.pellazo.elmatchandroid.api.model.Tournament;
import com.pellazo.elmatchandroid.ui.TournamentStandingsActivity;

class TournamentStandingsClickListener implements View.OnClickListener {

    final TournamentsAdapter adapter;
    final int position;

    TournamentStandingsClickListener(TournamentsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(final View v) {
        Intent intent = new Intent(adapter.activity, TournamentStandingsActivity.class);
        final Tournament tournament = (Tournament) adapter.tournaments.get(position);
        intent.putExtra("tournamentId", tournament.getTournamentId());
        intent.putExtra("tournamentName", tournament.getTournamentName());
        intent.putExtra("tournamentType", tournament.getTournamentType());
        adapter.activity.startActivity(intent);
    }
}
