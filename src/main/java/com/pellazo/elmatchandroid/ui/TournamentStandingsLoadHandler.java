/*
 * Handles the standings reply for TournamentStandingsActivity. Any successful HTTP reply hides the
 * refresh layout, then goes whole to showStandings, with no ApiResponse check here. A
 * failed request hides the scroll layout and shows the refresh layout with a connection-error
 * toast. onFinish() hides the progress bar.
 */
package com.pellazo.elmatchandroid.ui;

import android.view.View;
import android.widget.Toast;

import com.pellazo.elmatchandroid.R;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

class TournamentStandingsLoadHandler extends JsonHttpResponseHandler {
	
	final TournamentStandingsActivity activity;
	
	TournamentStandingsLoadHandler(TournamentStandingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		// Show standings; hiding the refresh layout first lets a refused reply show it again.
		this.activity.hideRefreshLayout();
		TournamentStandingsActivity.onStandingsLoaded(this.activity, response);
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		// Only the failure path changes scrollLayout; success leaves its visibility untouched
		// here.
		this.activity.scrollLayout.setVisibility(View.GONE);
		this.activity.showRefreshLayout();
		Toast.makeText(this.activity.getApplicationContext(), this.activity.getResources().getString(R.string.internet_connection_error), Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public void onFinish() {
		this.activity.progressBar.setVisibility(View.GONE);
	}
}
