/*
 * Routes taps on the match list's controls to the fragment by view id: the three day buttons each
 * get their own call, and any other view, which is the refresh image, reloads the shown day.
 */
package com.pellazo.elmatchandroid.ui.fragments;

import android.view.View;

import com.pellazo.elmatchandroid.R;

/**
 * Handles the match list's day controls and its refresh image.
 */
class MatchListClickListener implements View.OnClickListener {

	final MatchListFragment fragment;

	MatchListClickListener(MatchListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.previous_day_bt) {
			fragment.showPreviousDay();
		} else if (id == R.id.next_day_bt) {
			fragment.showNextDay();
		} else if (id == R.id.go_to_date_bt) {
			fragment.showDatePicker();
		} else {
			fragment.reloadMatches();
		}
	}
}
