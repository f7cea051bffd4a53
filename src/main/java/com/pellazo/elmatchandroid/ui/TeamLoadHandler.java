/*
 * Handles the reply that TeamActivity parses as a SubscriptionResponse. On success it shows the
 * remind-me layout. Only when the user is already subscribed does it also store the returned
 * subscription and update the check boxes. A rejected reply, a parse error or a network failure
 * shows the refresh layout; a network failure also shows a connection-error toast. onFinish() hides the
 * progress bar.
 */
package com.pellazo.elmatchandroid.ui;

import android.view.View;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.pellazo.elmatchandroid.R;
import com.pellazo.elmatchandroid.api.model.SubscriptionResponse;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class TeamLoadHandler extends JsonHttpResponseHandler {
	
	final TeamActivity activity;
	
	TeamLoadHandler(TeamActivity activity) {
		this.activity = activity;
	} 
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		try {
			// A JSONException anywhere in parsing skips every update below and goes to the catch.
			SubscriptionResponse subscriptionResponse = new SubscriptionResponse(response);
			if (subscriptionResponse.getResponse().isSuccess()) {
				this.activity.showRemindMeLayout();
				
				// Update subscription flag.
				if (subscriptionResponse.getUserSubscribed()) {
					// When the user is not subscribed, subscribed and subscription keep their
					// previous values and the check boxes are not touched.
					this.activity.subscribed = true;
					// Update model.
					this.activity.subscription = subscriptionResponse.getSubscription();
					// Update ui.
					this.activity.updateCheckBoxes();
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
		Toast.makeText(this.activity.getApplicationContext(), this.activity.getResources().getString(R.string.internet_connection_error), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFinish() {
		this.activity.progressBar.setVisibility(View.GONE);
	}
}
