/*
 * Shows the list of tournaments fetched from the API for this device's registration id.
 * loadTournaments hides any error, shows the loading bar and sends the request;
 * TournamentsResponseHandler then passes the reply to handleTournamentsResponse or calls
 * showError, and hides the bar when the request ends. An error shows a refresh image whose click
 * calls loadTournaments again.
 */
package com.pellazo.elmatchandroid.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.pellazo.elmatchandroid.R;
import com.pellazo.elmatchandroid.api.ApiClient;
import com.pellazo.elmatchandroid.api.model.DeviceIdRequest;
import com.pellazo.elmatchandroid.api.model.TournamentsResponse;
import com.pellazo.elmatchandroid.core.AppSettings;
import com.pellazo.elmatchandroid.ui.controls.TournamentsAdapter;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TournamentsFragment extends ListFragment {

    private ImageView refreshImage;
    private TextView errorText;
    ProgressBar loadingBar;
    private ArrayAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tournamentlistview, container, false);

        refreshImage = (ImageView) view.findViewById(R.id.refresh_image);
        refreshImage.setOnClickListener(new TournamentsRefreshListener(this));
        errorText = (TextView) view.findViewById(R.id.error_text);
        // The views are found here, before onActivityCreated starts the first load that uses them.
        loadingBar = (ProgressBar) view.findViewById(R.id.loading_bar);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading starts once the activity exists, since the adapter built from the reply is
        // created with getActivity.
        loadTournaments();
    }

    final void loadTournaments() {
        hideError();

        DeviceIdRequest tournamentsRequest = new DeviceIdRequest();
        tournamentsRequest.setDeviceRegistrationId(AppSettings.getInstance().getRegistrationId());

        TournamentsResponseHandler handler = new TournamentsResponseHandler(this);
        loadingBar.setVisibility(View.VISIBLE);
        ApiClient.getInstance().sendRequest(tournamentsRequest, handler);
    }

    void handleTournamentsResponse(JSONObject jsonResponse) {
        try {

            TournamentsResponse tournamentsResponse = new TournamentsResponse(jsonResponse);

            if (tournamentsResponse.getResponse().isSuccess()) {
                hideError();

                // A successful reply always replaces the adapter, even when the list is empty;
                // unlike the team matches screen, no empty-state text is shown.
                List tournaments = tournamentsResponse.getTournaments();
                adapter = new TournamentsAdapter(getActivity(), tournaments);
                setListAdapter(adapter);
            } else {

                // Clear if needed
                if (adapter != null) {
                    adapter.clear();
                }

                showError();
            }

        } catch (JSONException jex) {
            // Malformed JSON counts as an error and is reported to Crashlytics.
            showError();
            Crashlytics.logException(jex);
        }
    }

    /**
     * Package-private so the response handler can call it on a network failure.
     */
    final void showError() {
        errorText.setVisibility(View.VISIBLE);
        refreshImage.setVisibility(View.VISIBLE);
    }

    private void hideError() {
        errorText.setVisibility(View.GONE);
        refreshImage.setVisibility(View.GONE);
    }
}
