/*
 * Handles a team row's matches button by opening TeamMatchsListFragmentActivity with the id and
 * name of the team at the stored position in TeamsAdapter's list. The extra keys match those of
 * the team screen listener.
 */
package com.pellazo.elmatchandroid.ui.controls;

import android.content.Intent;
import android.view.View;

import com.pellazo.elmatchandroid.api.model.Team;
import com.pellazo.elmatchandroid.ui.TeamMatchsListFragmentActivity;

class TournamentTeamMatchesClickListener implements View.OnClickListener {

    final TeamsAdapter adapter;
    final int position;

    TournamentTeamMatchesClickListener(TeamsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(final View v) {
        Intent intent = new Intent(adapter.activity, TeamMatchsListFragmentActivity.class);
        final Team team = (Team) adapter.teams.get(position);
        intent.putExtra("teamId", team.getTeamId());
        intent.putExtra("teamName", team.getTeamName());
        adapter.activity.startActivity(intent);
    }
}
