/*
 * Starts a fresh match load in the given TeamMatchesFragment when the view is clicked.
 */
package com.pellazo.elmatchandroid.ui.fragments;

import android.view.View;

class MatchesRefreshListener implements View.OnClickListener {
	
	final TeamMatchesFragment fragment;
	
	MatchesRefreshListener(TeamMatchesFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.loadMatches();
	}
}
