/*
 * Reloads the tournaments of the given TournamentsFragment when the refresh view is clicked.
 */
package com.pellazo.elmatchandroid.ui.fragments;

import android.view.View;

class TournamentsRefreshListener implements View.OnClickListener {

	final TournamentsFragment fragment;
	
	TournamentsRefreshListener(TournamentsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
        fragment.loadTournaments();
	}
}
