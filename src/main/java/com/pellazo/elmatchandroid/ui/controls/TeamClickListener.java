/*
 * Opens TeamActivity for the team at a fixed position in the adapter's list, passing its id and
 * name as the extras teamId and teamName. The team is read from the list when the click happens,
 * not when the listener is created.
 */
package com.pellazo.elmatchandroid.ui.controls;

import android.content.Intent;
import android.view.View;

import com.pellazo.elmatchandroid.api.model.Team;
import com.pellazo.elmatchandroid.ui.TeamActivity;

class TeamClickListener implements View.OnClickListener {

    final int position;

    final TeamsListAdapter adapter;

    TeamClickListener(TeamsListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Team team = (Team) adapter.teams.get(position);

        Intent i = new Intent(adapter.activity, TeamActivity.class);
        i.putExtra("teamId", team.getTeamId());
        i.putExtra("teamName", team.getTeamName());
        adapter.activity.startActivity(i);
    }
}
