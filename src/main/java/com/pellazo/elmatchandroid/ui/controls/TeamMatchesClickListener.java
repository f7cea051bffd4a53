/*
 * Opens TeamMatchsListFragmentActivity for the team at a fixed position in the adapter's list,
 * passing its id and name as the extras teamId and teamName. Both the team and the activity that
 * starts the screen are taken from the adapter at click time.
 */
package com.pellazo.elmatchandroid.ui.controls;

import android.content.Intent;
import android.view.View;

import com.pellazo.elmatchandroid.api.model.Team;
import com.pellazo.elmatchandroid.ui.TeamMatchsListFragmentActivity;

class TeamMatchesClickListener implements View.OnClickListener {

    final TeamsListAdapter adapter;
    final int position;

    TeamMatchesClickListener(TeamsListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(adapter.activity, TeamMatchsListFragmentActivity.class);
        Team team = (Team) adapter.teams.get(position);
        i.putExtra("teamId", team.getTeamId());
        i.putExtra("teamName", team.getTeamName());
        adapter.activity.startActivity(i);
    }
}
