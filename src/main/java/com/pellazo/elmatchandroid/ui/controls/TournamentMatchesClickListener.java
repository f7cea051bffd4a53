/*
 * Handles the matches control of a tournament row by opening MatchListFragmentActivity with the
 * tournament id, looked up by the stored position in the adapter's tournaments list when clicked.
 * Unlike the standings and team-list taps, it passes only the id and works for every tournament
 * type.
 */
package com.pellazo.elmatchandroid.ui.controls;

import android.content.Intent;
import android.view.View;

import com.pellazo.elmatchandroid.api.model.Tournament;
import com.pellazo.elmatchandroid.ui.MatchListFragmentActivity;

class TournamentMatchesClickListener implements View.OnClickListener {

    final TournamentsAdapter adapter;
    final int position;

    TournamentMatchesClickListener(TournamentsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(final View v) {
        Intent intent = new Intent(adapter.activity, MatchListFragmentActivity.class);
        final Tournament tournament = (Tournament) adapter.tournaments.get(position);
        intent.putExtra("tournamentId", tournament.getTournamentId());
        adapter.activity.startActivity(intent);
    }
}
