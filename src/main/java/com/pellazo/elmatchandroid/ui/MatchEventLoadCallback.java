/*
 * Receives the JSON reply to a match-event request and writes straight into MatchEventActivity's
 * fields. A reply that ApiResponse marks successful sets subscribed and matchEvent from the
 * "isUserSubscribed" and "match" keys, then calls populateViews. A rejected reply, a malformed
 * body or a network failure calls showLoading instead; a network failure also shows a
 * connection-error toast. onFinish() resets the refresh menu icon.
 */
package com.pellazo.elmatchandroid.ui;

import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.pellazo.elmatchandroid.R;
import com.pellazo.elmatchandroid.api.model.ApiResponse;
import com.pellazo.elmatchandroid.api.model.Match;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class MatchEventLoadCallback extends JsonHttpResponseHandler {
	
	final MatchEventActivity activity;
	
	MatchEventLoadCallback(MatchEventActivity activity) {
		this.activity = activity;
	} 
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		try {
			ApiResponse apiResponse = new ApiResponse(response);
			if (apiResponse.isSuccess()) {
				// Both fields are set before populateViews so it sees them. If "match" is missing,
				// subscribed is already updated but populateViews is skipped through the catch.
				this.activity.subscribed = response.getBoolean("isUserSubscribed");
				this.activity.matchEvent = new Match(response.getJSONObject("match"));
				this.activity.populateViews();
			} else {
				this.activity.showLoading();
			}
		} catch (JSONException e) {
			this.activity.showLoading();
			Crashlytics.logException(e);
		}
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		this.activity.showLoading();
		Toast.makeText(this.activity.getApplicationContext(), this.activity.getResources().getString(R.string.internet_connection_error), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFinish() {
		// The activity's menu may be null here, so the icon is reset only when it exists.
		if (this.activity.menu != null) {
			this.activity.menu.findItem(R.id.action_refresh).setIcon(R.drawable.ic_action_refresh);
		}
	}
}
