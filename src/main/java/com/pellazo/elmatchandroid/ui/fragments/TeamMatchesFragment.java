/*
 * Shows one team's matches: a header with the team name and logo, then a list loaded from the API.
 * loadMatches sends a FollowTeamRequest for the team id and shows the loading bar;
 * TeamMatchesResponseHandler then calls handleMatchesResponse or showError, and hides the bar when
 * the request ends. The reply either fills the list, shows the no-matches text, or shows an error
 * with a refresh image whose click calls loadMatches again. Tapping a match opens
 * MatchEventActivity for it.
 */
package com.pellazo.elmatchandroid.ui.fragments;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.crashlytics.android.Crashlytics;
import com.pellazo.elmatchandroid.R;
import com.pellazo.elmatchandroid.api.ApiClient;
import com.pellazo.elmatchandroid.api.model.FollowTeamRequest;
import com.pellazo.elmatchandroid.api.model.Match;
import com.pellazo.elmatchandroid.api.model.MatchEventsResponse;
import com.pellazo.elmatchandroid.ui.MatchEventActivity;
import com.pellazo.elmatchandroid.ui.controls.TeamMatchesAdapter;

import org.json.JSONException;
import org.json.JSONObject;

public class TeamMatchesFragment extends ListFragment {

    private long teamId = 0;
    private TextView noMatchesText;
    private ImageView refreshImage;
    private TextView errorText;
    ProgressBar loadingBar;
    private ArrayAdapter adapter;
    private String teamName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.team_matches_list_view, container, false);

        Bundle extras = getArguments();
        // getArguments must be non-null here; a missing teamId becomes 0 and a missing teamName
        // becomes null.
        teamId = extras.getLong("teamId", 0);
        teamName = extras.getString("teamName");

        // Set team name text
        TextView teamNameText = (TextView) view.findViewById(R.id.team_name);
        teamNameText.setText(teamName);

        noMatchesText = (TextView) view.findViewById(R.id.no_matches_text);
        refreshImage = (ImageView) view.findViewById(R.id.refresh_image);
        refreshImage.setOnClickListener(new MatchesRefreshListener(this));
        errorText = (TextView) view.findViewById(R.id.error_text);
        // loadingBar and the error views must be found before the loadMatches call below, which
        // uses them.
        loadingBar = (ProgressBar) view.findViewById(R.id.loading_bar);

        // Set the team image
        ImageView teamImage = (ImageView) view.findViewById(R.id.team_image);
        // Team id 7 gives the path teams/7.png, and the team icon shows until Picasso loads the
        // image.
        String imagePath = ApiClient.getImageUrl("teams/" + teamId + ".png");
        Drawable lodingImage = ContextCompat.getDrawable(getActivity(), R.drawable.team_icon);
        Picasso.with(getActivity()).load(imagePath).placeholder(lodingImage).into(teamImage);

        // Load the matches
        loadMatches();

        return view;
    }

    final void loadMatches() {
        hideError();

        // Clear if needed
        if (adapter != null && !adapter.isEmpty()) {
            // Clearing empties the list while the new request runs; a later success replaces the
            // adapter rather than refilling this one.
            adapter.clear();
        }

        FollowTeamRequest request = new FollowTeamRequest(teamId);
        TeamMatchesResponseHandler handler = new TeamMatchesResponseHandler(this);
        loadingBar.setVisibility(View.VISIBLE);
        // The request runs asynchronously, so this returns before any reply arrives.
        ApiClient.getInstance().sendRequest(request, handler);
    }

    void handleMatchesResponse(JSONObject jsonResponse) {
        try {

            MatchEventsResponse matchEventsResponse = new MatchEventsResponse(jsonResponse);
            if (matchEventsResponse.getResponse().isSuccess()) {

                // A null or empty match list clears any earlier rows and shows the no-matches text
                // instead of an error.
                if (matchEventsResponse.getMatchEvents() == null || matchEventsResponse.getMatchEvents().size() == 0) {
                    if (adapter != null) {
                        adapter.clear();
                    }

                    showNoMatches();
                    hideError();
                    return;
                }

                hideError();
                hideNoMatches();

                // Each successful load builds a new adapter, which onListItemClick then reads
                // matches from.
                adapter = new TeamMatchesAdapter(getActivity(), matchEventsResponse.getMatchEvents());
                setListAdapter(adapter);
            } else {

                showError();
            }

        } catch (JSONException jex) {
            // Malformed JSON is shown as a load error and reported to Crashlytics.
            showError();
            Crashlytics.logException(jex);
        }
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // adapter is the one set by the last successful load, so position indexes the matches
        // shown.
        Match match = (Match)adapter.getItem(position);
        Intent matchIntent = new Intent(getActivity(), MatchEventActivity.class);

        // Match standard variables
        matchIntent.putExtra("matchevent_id", match.getId());
        matchIntent.putExtra("tournament_id", match.getTournamentId());
        matchIntent.putExtra("tournament_name", match.getTournamentName());

        startActivity(matchIntent);
    }

    private void showNoMatches() {
        noMatchesText.setVisibility(View.VISIBLE);
    }

    private void hideNoMatches() {
        noMatchesText.setVisibility(View.GONE);
    }

    /**
     * Hiding the no-matches text first keeps both messages from showing together; the method is
     * package-private so the response handler can call it.
     */
    final void showError() {
        hideNoMatches();
        errorText.setVisibility(View.VISIBLE);
        refreshImage.setVisibility(View.VISIBLE);
    }

    private void hideError() {
        errorText.setVisibility(View.GONE);
        refreshImage.setVisibility(View.GONE);
    }
}
