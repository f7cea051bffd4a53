/*
 * Handles a tap on a team row's logo and name in TeamsAdapter by opening TeamActivity with the
 * team's id and name. Both are read from the adapter's teams list at the position stored when the
 * row was bound.
 */
package com.pellazo.elmatchandroid.ui.controls;

import android.content.Intent;
import android.view.View;

import com.pellazo.elmatchandroid.api.model.Team;
import com.pellazo.elmatchandroid.ui.TeamActivity;

class TournamentTeamClickListener implements View.OnClickListener {

    final TeamsAdapter adapter;
    final int position;

    TournamentTeamClickListener(TeamsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(final View v) {
        Intent intent = new Intent(adapter.activity, TeamActivity.class);
        final Team team = (Team) adapter.teams.get(position);
        intent.putExtra("teamId", team.getTeamId());
        intent.putExtra("teamName", team.getTeamName());
        adapter.activity.startActivity(intent);
    }
}
