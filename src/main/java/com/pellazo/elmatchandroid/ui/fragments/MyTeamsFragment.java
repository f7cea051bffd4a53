/*
 * Lists the teams this device's registration follows. loadTeams hides the error and no-teams
 * views, shows the loading bar and sends the registration id through ApiClient.getMyTeams;
 * MyTeamsResponseHandler then calls handleTeamsResponse or showError and hides the bar when the
 * request ends. Unlike the match list, the old rows stay on screen during a load and are cleared
 * only when a reply is empty or fails. The refresh image, visible only with the error, calls
 * loadTeams again through MyTeamsRefreshListener.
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
import com.pellazo.elmatchandroid.api.model.TeamsResponse;
import com.pellazo.elmatchandroid.core.AppSettings;
import com.pellazo.elmatchandroid.ui.controls.TeamsListAdapter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the teams this device follows, with an error row and a refresh image when loading fails.
 */
public class MyTeamsFragment extends ListFragment {

    private TextView noTeamsText;
    private ImageView refreshImage;
    private TextView errorText;
    /**
     * Package-private so the response handler can hide it in onFinish.
     */
    ProgressBar loadingBar;
    private ArrayAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_teams_list_view, container, false);

        noTeamsText = (TextView) view.findViewById(R.id.no_teams_text);
        refreshImage = (ImageView) view.findViewById(R.id.refresh_image);
        refreshImage.setOnClickListener(new MyTeamsRefreshListener(this));
        errorText = (TextView) view.findViewById(R.id.error_text);
        loadingBar = (ProgressBar) view.findViewById(R.id.loading_bar);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load starts once the activity exists.
        loadTeams();
    }

    final void loadTeams() {
        hideError();
        // Stays hidden until a reply says there are no teams.
        noTeamsText.setVisibility(View.GONE);

        DeviceIdRequest request = new DeviceIdRequest();
        request.setDeviceRegistrationId(AppSettings.getInstance().getRegistrationId());

        MyTeamsResponseHandler handler = new MyTeamsResponseHandler(this);
        loadingBar.setVisibility(View.VISIBLE);
        // The request carries only the registration id.
        ApiClient.getInstance().getMyTeams(request, handler);
    }

    void handleTeamsResponse(JSONObject jsonResponse) {
        try {
            TeamsResponse teamsResponse = new TeamsResponse(jsonResponse);
            if (teamsResponse.getResponse().isSuccess()) {
                hideError();

                // A missing list and an empty list both count as no teams; any earlier rows are
                // removed before the text is shown.
                if (teamsResponse.getTeams() == null || teamsResponse.getTeams().isEmpty()) {
                    if (adapter != null) {
                        adapter.clear();
                    }
                    noTeamsText.setVisibility(View.VISIBLE);
                    return;
                }

                // A new adapter replaces the old one on each successful reply.
                adapter = new TeamsListAdapter(getActivity(), teamsResponse.getTeams());
                setListAdapter(adapter);
            } else {
                // Clear if needed
                if (adapter != null) {
                    // A failed reply removes the previous teams so the error is not shown beside
                    // stale rows.
                    adapter.clear();
                }

                showError();
            }
        } catch (JSONException jex) {
            showError();
            Crashlytics.logException(jex);
        }
    }

    /**
     * Package-private so the handler's onFailure can call it; the no-teams text was already hidden
     * by loadTeams.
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
