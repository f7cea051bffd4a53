package com.pellazo.elmatchandroid.ui.fragments;

import android.view.View;

/**
 * Reloads the teams when the refresh image is tapped.
 */
class MyTeamsRefreshListener implements View.OnClickListener {

	final MyTeamsFragment fragment;

	MyTeamsRefreshListener(MyTeamsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.loadTeams();
	}
}
