/*
 * Shows a tournament's standings as tables built in code. The intent supplies the id, type and
 * name, the tournament image is loaded from a URL built from the id, and loadStandings requests
 * the standings from ApiClient with a TournamentStandingsLoadHandler. JSON responses reach the
 * private showStandings through the static onStandingsLoaded entry point, which parses them into a
 * StandingsResponse and then either shows the refresh layout or adds tables to tablesLayout.
 * League tournaments get one table with alternating row colours; groups_cup tournaments get one
 * titled table per group. Each table has a header row plus one eight-cell row per Standing.
 */
package com.pellazo.elmatchandroid.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.pellazo.elmatchandroid.R;
import com.pellazo.elmatchandroid.api.ApiClient;
import com.pellazo.elmatchandroid.api.model.Standing;
import com.pellazo.elmatchandroid.api.model.StandingsResponse;
import com.pellazo.elmatchandroid.ui.controls.DroidKufiStyledTextView;
import com.pellazo.elmatchandroid.ui.controls.KufiFontSpan;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TournamentStandingsActivity extends AppCompatActivity {

	ProgressBar progressBar;
	private Long tournamentId;
	private String tournamentType;
	private TextView lastUpdateText;
	private LinearLayout tablesLayout;
	private LinearLayout refreshLayout;
	ScrollView scrollLayout;

	// Entry point used by the standings load handler to show the API response
	static void onStandingsLoaded(TournamentStandingsActivity activity, JSONObject response) {
		activity.showStandings(response);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tournament_standings);

		//Retrieve application parameters
		final Intent intent = getIntent();
		// A missing extra gives 0, which is then used in the image URL and in the standings
		// request.
		tournamentId = intent.getLongExtra("tournamentId", 0L);
		// Only "league" and "groups_cup" produce tables in showStandings; any other value,
		// including null, leaves tablesLayout empty even after a successful load.
		tournamentType = intent.getStringExtra("tournamentType");
		String tournamentName = intent.getStringExtra("tournamentName");

		//Set tournament name
		TextView tournamentNameText = (TextView) findViewById(R.id.tournament_name);
		tournamentNameText.setText(tournamentName);

		//Setup view components
		scrollLayout = (ScrollView) findViewById(R.id.standings_scroll_layout);
		tablesLayout = (LinearLayout) findViewById(R.id.standings_tables_linear_layout);
		refreshLayout = (LinearLayout) findViewById(R.id.refresh_layout);
		progressBar = (ProgressBar) findViewById(R.id.loading_bar);
		lastUpdateText = (TextView) findViewById(R.id.tournament_standings_last_update_text);
		//Retrieve the image view from the loaded layout for later use with Picasso
		ImageView tournamentImage = (ImageView) findViewById(R.id.tournament_image);
		// Load tournament image into its image view
		String url = "tournaments/" + String.valueOf(tournamentId + ".png");
		Picasso.with(this).load(ApiClient.getImageUrl(url))
			.placeholder(ContextCompat.getDrawable(this, R.drawable.tournament_icon))
			.into(tournamentImage);

    	//Setup display icon and enable back button on action bar
    	getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_USE_LOGO);
    	getSupportActionBar().setLogo(ContextCompat.getDrawable(this, R.drawable.ic_launcher));

    	//Setup fonts on action bar
		SpannableString s = new SpannableString(getResources().getText(R.string.tournament_standings_title));
		s.setSpan(KufiFontSpan.getInstance(), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		getSupportActionBar().setTitle(s);

		//Start fetching data from the API
		loadStandings();
	}

	private void loadStandings() {
		//Hide refresh layout in case it's showing
		hideRefreshLayout();
		//Prepare API call
		progressBar.setVisibility(View.VISIBLE);
		// The handler is given this activity so the response can be routed back through
		// onStandingsLoaded.
		TournamentStandingsLoadHandler handler = new TournamentStandingsLoadHandler(this);
		//Make the API call
		ApiClient.getInstance().getTournamentStandings(tournamentId, handler);
	}

	private void showStandings(JSONObject response) {
		try {
			// The constructor can throw JSONException. The catch below then shows the refresh
			// layout and hides the scroll view, just as for an unsuccessful response, and also
			// logs the exception.
			StandingsResponse standingsResponse = new StandingsResponse(response);

			if (!standingsResponse.getResponse().isSuccess()) {
				//The request didn't work as desired
				scrollLayout.setVisibility(View.GONE);
				//Show error view
				showRefreshLayout();
			} else {
				scrollLayout.setVisibility(View.VISIBLE);
				// Null and empty standings are treated alike: the last-update line says data is
				// not available and no table is built.
				if (standingsResponse.getStandings() != null
						&& standingsResponse.getStandings().size() != 0) {
					//Show last update
					String lastUpdateString = getResources().getString(R.string.tournament_standings_last_update) + " "
							+ standingsResponse.formatLastUpdate();
					lastUpdateText.setText(lastUpdateString);
					//League table
					if ("league".equals(tournamentType)) {
						addLeagueTables(standingsResponse.getStandings());
					} else if ("groups_cup".equals(tournamentType)) {
						//However, for group cups we need to create one table per each group
						addGroupTables(standingsResponse.getStandings());
					}
				} else {
					//Show message indicating that data is not available
					String lastUpdateString = getResources().getString(R.string.tournament_standings_last_update) + " "
							+ getResources().getString(R.string.tournament_standings_not_available);
					lastUpdateText.setText(lastUpdateString);
				}
			}
		} catch (JSONException e) {
			showRefreshLayout();
			scrollLayout.setVisibility(View.GONE);
			// Besides switching to the retry layout, the parse failure is reported to Crashlytics.
			Crashlytics.logException(e);
		}
	}

	/**
	 * The table is attached before its rows are filled, and rows follow the order of the list,
	 * starting at index 0.
	 */
	private void addLeagueTables(List standings) {
		TableLayout table = createTable();
		tablesLayout.addView(table);
		for (int i = 0; i < standings.size(); i++) {
			// Alternate row background colors
			TableRow row;
			int bgRowColor;
			// Even indices get gray_bg and odd indices get white_bg; for example, the first, third
			// and fifth standings are gray and the second and fourth are white.
			if (i % 2 == 0) {
				bgRowColor = getResources().getColor(R.color.gray_bg);
			} else {
				bgRowColor = getResources().getColor(R.color.white_bg);
			}
			row = createDataRow((Standing) standings.get(i), bgRowColor);
			table.addView(row);
		}
	}

	private void addGroupTables(List standings) {
		// Maps each group key to its table and is used only for lookup. Tables appear on screen in
		// order of first appearance, because each one is added to tablesLayout when its group is
		// first met. For example, rows in groups A, B, A give table A then table B, and the second
		// A row joins the first table.
		Map tables = new HashMap();

		for (int i = 0; i < standings.size(); i++) {
			Standing s = (Standing) standings.get(i);

			TableLayout table;
			String key = s.getCompGroup();

			//If table for current group has already been created use it, otherwise create a new one
			if (tables.containsKey(key)) {
				table = (TableLayout) tables.get(key);
			} else {
				table = this.createTable();
				// The group title is added before its table, so each table sits directly under its
				// name.
				tables.put(key, table);
				// Create group name view and add both elements to table layout
				TextView groupName = createGroupNameView(key);
				tablesLayout.addView(groupName);
				tablesLayout.addView(table);
			}
			//Set table row data
			int bgRowColor = getResources().getColor(R.color.white_bg);
			TableRow row = createDataRow(s, bgRowColor);

			//Add row to table
			table.addView(row);

		}
	}

	// Create the table using standard definition
	private TableLayout createTable() {
		TableLayout table = new TableLayout(this);
		table.setLayoutParams(new TableRow.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		table.setGravity(Gravity.CENTER_HORIZONTAL);
		table.setBackgroundColor(getResources().getColor(android.R.color.darker_gray));
		// Create top padding on table to simulate a border
		int pixelPaddingSize = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 1,
				getResources().getDisplayMetrics());
		table.setPadding(0, pixelPaddingSize, 0, 0);
		// Shrinking and stretching every column together makes the columns fill the width without
		// overflowing it.
		table.setShrinkAllColumns(true);
		table.setStretchAllColumns(true);

		// Set header, white background is used always for table headers
		TableRow row = createHeaderRow(getResources().getColor(R.color.white_bg));
		table.addView(row);
		return table;
	}

	// Default generic table row style
	private TableRow createTableRow(int bgRowColor) {
		TableRow row = new TableRow(this);
		row.setLayoutParams(new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		// Uses sp rather than dp, so this padding also scales with the user's font size setting.
		int pixelPaddingSize = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_SP, 1, getResources()
						.getDisplayMetrics());
		// Right and bottom padding let the dark_gray row background show along those edges,
		// framing the cells.
		row.setPadding(0, 0, pixelPaddingSize, pixelPaddingSize);
		row.setBackgroundColor(getResources().getColor(R.color.dark_gray));
		return row;
	}

	private TableRow createHeaderRow(int headerBgColor) {
		// Create new row to create table header
		TableRow row = createTableRow(headerBgColor);

		// Create row textviews
		row.addView(createCellView(headerBgColor, getResources().getString(
				R.string.tournament_standings_table_points)));
		row.addView(createCellView(headerBgColor, getResources().getString(
				R.string.tournament_standings_table_goalDiff)));
		row.addView(createCellView(headerBgColor, getResources().getString(
				R.string.tournament_standings_table_lost)));
		row.addView(createCellView(headerBgColor, getResources().getString(
				R.string.tournament_standings_table_draw)));
		row.addView(createCellView(headerBgColor, getResources().getString(
				R.string.tournament_standings_table_win)));
		row.addView(createCellView(headerBgColor, getResources().getString(
				R.string.tournament_standings_table_played)));
		row.addView(createCellView(headerBgColor, getResources().getString(
				R.string.tournament_standings_table_team)));
		// The empty label keeps the header at eight cells, so its columns line up with the data
		// rows.
		row.addView(createCellView(headerBgColor, ""));
		return row;
	}

	private TableRow createDataRow(Standing standing, int bgRowColor) {
		TableRow row = createTableRow(bgRowColor);

		// Create row textviews
		row.addView(createCellView(bgRowColor, Integer.valueOf(standing
				.getPoints()).toString()));
		row.addView(createCellView(bgRowColor, Integer.valueOf(standing
				.getGoalDifference()).toString()));
		row.addView(createCellView(bgRowColor, Integer.valueOf(standing
				.getOverallL()).toString()));
		row.addView(createCellView(bgRowColor, Integer.valueOf(standing
				.getOverallD()).toString()));
		row.addView(createCellView(bgRowColor, Integer.valueOf(standing
				.getOverallW()).toString()));
		row.addView(createCellView(bgRowColor, Integer.valueOf(standing
				.getOverallGp()).toString()));
		row.addView(createCellView(bgRowColor, standing.getTeamName()));
		row.addView(createCellView(bgRowColor, Integer.valueOf(standing
				.getPosition()).toString()));
		return row;
	}

	private TextView createGroupNameView(String name) {
		// User independent-resolution font size instead of using getDimensionPixelSize
		DroidKufiStyledTextView groupName = new DroidKufiStyledTextView(this);
		groupName.setText(name);
		// getDimension returns pixels, and dividing by density turns them back into a
		// density-independent number that is then applied as sp; for example, 24 px at density 2.0
		// gives 12 sp.
		groupName.setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.tournament_standings_group_name_text_size)
																							/getResources().getDisplayMetrics().density);
		groupName.setGravity(Gravity.CENTER_HORIZONTAL);
		// Configure layout
		TableRow.LayoutParams tableRowParams = new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		groupName.setLayoutParams(tableRowParams);
		// Create margins using standard definition
		int marginSize = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 5, getResources()
						.getDisplayMetrics());
		// The margins are set after the params are attached. They still apply, because the view
		// keeps this same object and reads it at layout time.
		tableRowParams.setMargins(marginSize, marginSize, 0, marginSize);

		return groupName;
	}

	private TextView createCellView(int bgColor, String text) {
		// User independent-resolution font size instead of using getDimensionPixelSize
		DroidKufiStyledTextView rowTxt = new DroidKufiStyledTextView(this);
		rowTxt.setText(text);
		// The same px-to-sp conversion as for group names, using the table text size dimension.
		rowTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.tournament_standings_table_text_size)
																							/getResources().getDisplayMetrics().density);
		rowTxt.setBackgroundColor(bgColor);
		// Configure layout
		TableRow.LayoutParams tableRowParams = new TableRow.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		rowTxt.setLayoutParams(tableRowParams);
		rowTxt.setGravity(Gravity.CENTER_HORIZONTAL);
		// Create margins using standard definition
		int marginSize = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 1, getResources()
						.getDisplayMetrics());
		// Only a 1 dp left margin separates neighbouring cells, letting the row background show
		// between them.
		tableRowParams.setMargins(marginSize, 0, 0, 0);

		return rowTxt;
	}

	/**
	 * These toggle only the refresh layout; showStandings changes scrollLayout itself.
	 */
	final void showRefreshLayout() {
		refreshLayout.setVisibility(View.VISIBLE);
	}

	final void hideRefreshLayout() {
		refreshLayout.setVisibility(View.GONE);
	}

	public void refreshData(View view) {
		// Bound to a refresh control that takes a View, and repeats the whole load, including
		// hiding the refresh layout.
		loadStandings();
	}
}
