package com.pellazo.elmatchandroid.ui.fragments;

import android.view.View;

/**
 * Reloads the teams when the refresh image is tapped.
 */
class TournamentTeamsRefreshListener implements View.OnClickListener {

	final TournamentTeamsFragment fragment;

	TournamentTeamsRefreshListener(TournamentTeamsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.loadTeams();
	}
}
