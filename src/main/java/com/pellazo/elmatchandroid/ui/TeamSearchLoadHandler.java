/*
 * Fills TeamSearchActivity's list from a TeamsResponse. Only a successful reply with at least one
 * team hides the refresh layout, installs a new TeamSearchAdapter and enables the search box. A
 * null or empty list, a rejected reply, a parse error or a network failure shows the refresh
 * layout instead. onFinish() hides the progress bar.
 */
package com.pellazo.elmatchandroid.ui;

import android.view.View;

import com.crashlytics.android.Crashlytics;
import com.pellazo.elmatchandroid.api.model.TeamsResponse;
import com.pellazo.elmatchandroid.ui.controls.TeamSearchAdapter;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class TeamSearchLoadHandler extends JsonHttpResponseHandler {
	
	final TeamSearchActivity activity;
	
	TeamSearchLoadHandler(TeamSearchActivity activity) {
		this.activity = activity;
	}
	
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		try {
			TeamsResponse teamsResponse = new TeamsResponse(response);
			// Show teams into list.
			if (teamsResponse.getResponse().isSuccess()) {
				// Null and size 0 both count as no teams, so a successful reply with an empty list
				// still shows the refresh layout.
				if (teamsResponse.getTeams() != null && teamsResponse.getTeams().size() > 0) {
					this.activity.hideRefreshLayout();
					// Pass teams list to adapter.
					this.activity.adapter = new TeamSearchAdapter(this.activity, teamsResponse.getTeams());
					this.activity.setListAdapter(this.activity.adapter);
					// Enable input box.
					this.activity.searchInput.setEnabled(true);
				} else {
					this.activity.showRefreshLayout();
				}
			} else {
				this.activity.showRefreshLayout();
			}
		} catch (JSONException e) {
			this.activity.showRefreshLayout();
			Crashlytics.logException(e);
		}
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		this.activity.showRefreshLayout();
	}

	@Override
	public void onFinish() {
		this.activity.progressBar.setVisibility(View.GONE);
	}
	
}
