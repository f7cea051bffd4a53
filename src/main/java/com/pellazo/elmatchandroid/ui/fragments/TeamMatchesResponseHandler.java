/*
 * Routes the result of a team matches request back to its TeamMatchesFragment: a JSON body to
 * handleMatchesResponse, a failure to showError, and the end of the request to hiding the loading
 * bar.
 */
package com.pellazo.elmatchandroid.ui.fragments;

import android.view.View;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

class TeamMatchesResponseHandler extends JsonHttpResponseHandler {

	final TeamMatchesFragment fragment;
	
	TeamMatchesResponseHandler(TeamMatchesFragment fragment) {
		this.fragment = fragment;
	}

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
    	// Replies that arrive after the activity is gone or finishing are dropped.
    	if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }
    	
		fragment.handleMatchesResponse(response);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
		fragment.showError();
    }
    
    @Override
    public void onFinish() {
    	fragment.loadingBar.setVisibility(View.GONE);
	}
}
