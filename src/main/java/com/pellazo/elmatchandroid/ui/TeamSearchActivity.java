/*
 * Lists all teams for searching. On create it disables the search field, attaches a
 * TeamSearchTextWatcher that is given this activity, and requests every team from ApiClient
 * through a TeamSearchLoadHandler. Choosing a team opens TeamActivity with the team's id and name
 * as extras. refreshList hides the refresh layout and starts the same load again.
 */
package com.pellazo.elmatchandroid.ui;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.pellazo.elmatchandroid.R;
import com.pellazo.elmatchandroid.api.ApiClient;
import com.pellazo.elmatchandroid.api.model.Team;

public class TeamSearchActivity extends ListActivity {

	EditText searchInput;
	/**
	 * Public, unlike the private refreshLayout, so code outside this class can reach the progress
	 * bar.
	 */
	public ProgressBar progressBar;
	private LinearLayout refreshLayout;

	ArrayAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.team_search_list_view);

		// Retrieve progress bar component
		progressBar = (ProgressBar) findViewById(R.id.loading_bar);
		// Retrieve refresh view
		refreshLayout = (LinearLayout) findViewById(R.id.refresh_layout);

		// Retrieve search input and disable it on load screen
		searchInput = (EditText) findViewById(R.id.inputSearch);
		// The field starts disabled while teams load; nothing in this class enables it again.
		searchInput.setEnabled(false);
		// Setup search input text change listener
		searchInput.addTextChangedListener(new TeamSearchTextWatcher(this));

		loadTeams();
	}

	public void onTeamSelected(Team team) {
		Intent intent = new Intent(this, TeamActivity.class);
		// These keys match the teamId and teamName extras that TeamActivity reads in onCreate.
		intent.putExtra("teamId", team.getTeamId());
		intent.putExtra("teamName", team.getTeamName());
		startActivity(intent);
	}

	private void loadTeams() {
		//Hide refresh layout in case it's showing
		hideRefreshLayout();

		//Configure API response handler
		TeamSearchLoadHandler handler = new TeamSearchLoadHandler(this);
		progressBar.setVisibility(View.VISIBLE);
		// The progress bar is made visible just before the request, and nothing here hides it
		// afterwards.
		ApiClient.getInstance().getAllTeams(handler);
	}

	final void showRefreshLayout() {
		refreshLayout.setVisibility(View.VISIBLE);
	}

	final void hideRefreshLayout() {
		refreshLayout.setVisibility(View.GONE);
	}

	public void refreshList(View view) {
		loadTeams();
	}
}
