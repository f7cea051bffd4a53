/*
 * Row click handler that passes the team at its stored position in the adapter's filtered list to
 * the search activity's onTeamSelected.
 */
package com.pellazo.elmatchandroid.ui.controls;

import android.view.View;

import com.pellazo.elmatchandroid.api.model.Team;

class TeamSearchClickListener implements View.OnClickListener {

    final TeamSearchAdapter adapter;
    final int position;

    TeamSearchClickListener(TeamSearchAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(final View v) {
        adapter.activity.onTeamSelected((Team) adapter.filteredTeams.get(position));
    }
}
