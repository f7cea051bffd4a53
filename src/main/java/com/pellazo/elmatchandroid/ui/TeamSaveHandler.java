/*
 * Handles the reply to saving a subscription from TeamActivity. A reply that ApiResponse marks
 * successful sets subscribed and shows the saved message. A rejected reply, or a body that cannot
 * be parsed, shows the generic error message; the parse case is also logged to Crashlytics. A
 * failed request shows the connection-error message. onFinish() hides the progress bar.
 */
package com.pellazo.elmatchandroid.ui;

import android.view.View;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.pellazo.elmatchandroid.R;
import com.pellazo.elmatchandroid.api.model.ApiResponse;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class TeamSaveHandler extends JsonHttpResponseHandler {
	
	final TeamActivity activity;
	
	TeamSaveHandler(TeamActivity activity) {
		this.activity = activity;
	} 
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		try {
			// Only this constructor can throw JSONException here, so a malformed body never
			// reaches the flag update.
			ApiResponse apiResponse = new ApiResponse(response);
			// Set subscription.
			if (apiResponse.isSuccess()) {
				// Update subscription flag.
				this.activity.subscribed = true;
				// subscribed becomes true without reading anything more from the reply; a rejected
				// save leaves it unchanged.
				Toast.makeText(this.activity.getApplicationContext(), this.activity.getResources().getString(R.string.saved_message), Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this.activity.getApplicationContext(), this.activity.getResources().getString(R.string.error_message), Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Toast.makeText(this.activity.getApplicationContext(), this.activity.getResources().getString(R.string.error_message), Toast.LENGTH_SHORT).show();
			Crashlytics.logException(e);
		}
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		Toast.makeText(this.activity.getApplicationContext(), this.activity.getResources().getString(R.string.internet_connection_error), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFinish() {
		this.activity.progressBar.setVisibility(View.GONE);
	}
}
