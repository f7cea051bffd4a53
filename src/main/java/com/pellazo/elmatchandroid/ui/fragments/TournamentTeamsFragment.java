/*
 * Lists the teams of one tournament, named by the "tournamentId" and "tournamentName" arguments.
 * onCreateView reads both and puts the name in the heading; loadTeams sends a
 * TournamentFollowRequest with the registration id and tournament id.
 * TournamentTeamsResponseHandler then calls handleTeamsResponse or showError and hides the loading
 * bar when the request ends, and the refresh image calls loadTeams again. There is no separate
 * empty-list message: a successful reply without a team list is shown as an error.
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
import com.pellazo.elmatchandroid.api.model.TeamsResponse;
import com.pellazo.elmatchandroid.api.model.TournamentFollowRequest;
import com.pellazo.elmatchandroid.core.AppSettings;
import com.pellazo.elmatchandroid.ui.controls.TeamsAdapter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the teams of the tournament named by the "tournamentId" and "tournamentName" arguments,
 * with an error row and a refresh image when loading fails.
 */
public class TournamentTeamsFragment extends ListFragment {

    private long tournamentId = 0;
    private ImageView refreshImage;
    private TextView errorText;
    /**
     * Package-private so the response handler can hide it in onFinish.
     */
    ProgressBar loadingBar;
    private ArrayAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.teams_list_view, container, false);

        Bundle extras = getArguments();
        // Arguments must be set before the view is created; a missing id gives 0.
        tournamentId = extras.getLong("tournamentId", 0);

        TextView tournamentNameText = (TextView) view.findViewById(R.id.tournament_name);
        // The heading is set once from the arguments and not from any reply.
        tournamentNameText.setText(extras.getString("tournamentName"));

        refreshImage = (ImageView) view.findViewById(R.id.refresh_image);
        refreshImage.setOnClickListener(new TournamentTeamsRefreshListener(this));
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
        // Old rows stay visible while a reload runs; only a failed reply clears them.
        hideError();

        TournamentFollowRequest request = new TournamentFollowRequest();
        request.setDeviceRegistrationId(AppSettings.getInstance().getRegistrationId());
        request.setTournamentId(tournamentId);

        TournamentTeamsResponseHandler handler = new TournamentTeamsResponseHandler(this);
        loadingBar.setVisibility(View.VISIBLE);
        // The request carries the registration id and the tournament id.
        ApiClient.getInstance().sendRequest(request, handler);
    }

    void handleTeamsResponse(JSONObject jsonResponse) {
        try {
            TeamsResponse teamsResponse = new TeamsResponse(jsonResponse);
            // Success with a null team list goes to the error branch; a non-null empty list gives
            // an empty adapter without any message.
            if (teamsResponse.getResponse().isSuccess() && teamsResponse.getTeams() != null) {
                hideError();

                adapter = new TeamsAdapter(getActivity(), teamsResponse.getTeams());
                setListAdapter(adapter);
            } else {
                // Clear if needed
                if (adapter != null) {
                    // The previous teams are removed so the error is not shown beside stale rows.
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
     * Package-private so the handler's onFailure can call it.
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
