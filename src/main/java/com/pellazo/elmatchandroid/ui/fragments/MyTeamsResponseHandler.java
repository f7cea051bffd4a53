package com.pellazo.elmatchandroid.ui.fragments;

import android.view.View;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Sends the result of the teams request back to the fragment that started it.
 */
class MyTeamsResponseHandler extends JsonHttpResponseHandler {

	final MyTeamsFragment fragment;

	MyTeamsResponseHandler(MyTeamsFragment fragment) {
		this.fragment = fragment;
	}

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
    	// Drops the result once the activity is gone or finishing.
    	if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }

		fragment.handleTeamsResponse(response);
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
