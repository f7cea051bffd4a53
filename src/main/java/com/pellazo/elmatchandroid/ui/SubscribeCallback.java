/*
 * Handles the reply to a subscription request sent from MatchEventActivity. A reply that
 * ApiResponse marks successful sets subscribed and shows the saved message. A rejected reply or a
 * failed request shows the generic error toast. A body that cannot be parsed shows the
 * connection-error toast and is logged to Crashlytics. onFinish() clears the activity's
 * subscriptionPending flag.
 */
package com.pellazo.elmatchandroid.ui;

import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.pellazo.elmatchandroid.R;
import com.pellazo.elmatchandroid.api.model.ApiResponse;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class SubscribeCallback extends JsonHttpResponseHandler {
	
	final MatchEventActivity activity;
	
	SubscribeCallback(MatchEventActivity activity) {
		this.activity = activity;
	} 
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		try {
			// The ApiResponse constructor is the only call in this block that can throw
			// JSONException. A malformed body therefore goes to the catch before any flag or
			// toast.
			ApiResponse apiResponse = new ApiResponse(response);
			// Set subscription.
			if (apiResponse.isSuccess()) {
				// Update subscription flag.
				this.activity.subscribed = true;
				Toast.makeText(this.activity.getApplicationContext(), this.activity.getResources().getString(R.string.saved_message), Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this.activity.getApplicationContext(), this.activity.getResources().getString(R.string.error_message), Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			// The exception is both printed locally and reported to Crashlytics.
			e.printStackTrace();
			Toast.makeText(this.activity.getApplicationContext(), this.activity.getResources().getString(R.string.internet_connection_error), Toast.LENGTH_SHORT).show();
			Crashlytics.logException(e);
		}
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		Toast.makeText(this.activity.getApplicationContext(), this.activity.getResources().getString(R.string.error_message), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFinish() {
		// Unlock.
		this.activity.subscriptionPending = false;
	}
}
