/*
 * Loads and shows one day's matches from the API, filtered by tournament or team when the
 * arguments name one. Every load goes through loadMatches: it hides the error and no-matches
 * views, clears the old rows, shows the loading bar and sends a MatchesRequest with the shown day
 * and an offset of -1, 0 or 1. MatchListResponseHandler then calls handleMatchesResponse or
 * showError, and hides the loading bar when the request ends. The day named in the reply becomes
 * currentDate, so the next step back or forward starts from the day the server answered with. The
 * day buttons, refresh image and date picker all lead into loadMatches.
 */
package com.pellazo.elmatchandroid.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.pellazo.elmatchandroid.R;
import com.pellazo.elmatchandroid.api.ApiClient;
import com.pellazo.elmatchandroid.api.model.DayResponse;
import com.pellazo.elmatchandroid.api.model.Match;
import com.pellazo.elmatchandroid.api.model.MatchesRequest;
import com.pellazo.elmatchandroid.api.model.Tournament;
import com.pellazo.elmatchandroid.core.AppSettings;
import com.pellazo.elmatchandroid.ui.MatchEventActivity;
import com.pellazo.elmatchandroid.ui.controls.DatePickerCallback;
import com.pellazo.elmatchandroid.ui.controls.DatePickerFragment;
import com.pellazo.elmatchandroid.ui.controls.MatchRowAdapter;
import com.pellazo.elmatchandroid.util.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the matches of one day, grouped by tournament, optionally only those of the "tournamentId"
 * or "teamId" argument, with controls for the previous, next or a chosen day.
 */
public class MatchListFragment extends ListFragment implements DatePickerCallback {

    /**
     * Both stay 0 when the arguments lack them; every request carries them as they are.
     */
    private long tournamentId = 0;
    private long teamId = 0;
    /**
     * The day shown; the day controls ask for the day before or after it.
     */
    private Date currentDate = new Date();
    private TextView dayText;
    private TextView noMatchesText;
    private ImageView refreshImage;
    private TextView errorText;
    /**
     * Package-private so the response handler can hide it in onFinish.
     */
    ProgressBar loadingBar;
    private ArrayAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.matchlistview, container, false);

        // The main screen is started without arguments; then every tournament and team is shown.
        Bundle extras = getArguments();
        if (extras != null) {
            tournamentId = extras.getLong("tournamentId", 0);
            teamId = extras.getLong("teamId", 0);
        }

        dayText = (TextView) view.findViewById(R.id.day_text);
        noMatchesText = (TextView) view.findViewById(R.id.no_matches_text);
        errorText = (TextView) view.findViewById(R.id.error_text);
        loadingBar = (ProgressBar) view.findViewById(R.id.loading_bar);
        refreshImage = (ImageView) view.findViewById(R.id.refresh_image);

        // A single listener serves all four controls and tells them apart by view id.
        MatchListClickListener clickListener = new MatchListClickListener(this);
        refreshImage.setOnClickListener(clickListener);
        view.findViewById(R.id.previous_day_bt).setOnClickListener(clickListener);
        view.findViewById(R.id.next_day_bt).setOnClickListener(clickListener);
        view.findViewById(R.id.go_to_date_bt).setOnClickListener(clickListener);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load asks for the device's current day with offset 0.
        loadMatches(currentDate, 0);
    }

    /**
     * Asks for the day that lies offset days from the given day. The loading bar is hidden only by
     * the handler's finish callback.
     */
    final void loadMatches(Date day, int offset) {
        // Cleared up front so the error or no-matches text from an earlier load never sits beside
        // a new result.
        hideError();
        hideNoMatches();

        // Clear if needed
        if (adapter != null) {
            // Rows are dropped before sending, so a failed or empty reply leaves the list blank
            // rather than showing the previous day.
            adapter.clear();
        }

        MatchesRequest request = new MatchesRequest();
        request.setDeviceRegistrationId(AppSettings.getInstance().getRegistrationId());
        // The day goes out unchanged with the offset beside it; the day the reply names is what
        // becomes currentDate.
        request.setDayString(DateUtils.formatIsoDate(day));
        request.setOffset(offset);
        request.setTournamentId(tournamentId);
        request.setTeamId(teamId);

        MatchListResponseHandler handler = new MatchListResponseHandler(this);
        // Shown just before sending; only the handler's onFinish hides it again.
        loadingBar.setVisibility(View.VISIBLE);
        ApiClient.getInstance().sendRequest(request, handler);
    }

    final void reloadMatches() {
        loadMatches(currentDate, 0);
    }

    /**
     * With a Saturday shown, this asks for Saturday with offset -1, and the reply's day, Friday,
     * then becomes the shown day.
     */
    final void showPreviousDay() {
        loadMatches(currentDate, -1);
    }

    final void showNextDay() {
        loadMatches(currentDate, 1);
    }

    final void showDatePicker() {
        Bundle args = new Bundle();
        // The shown day is passed as epoch milliseconds so the picker can open on it.
        args.putLong("currentDate", currentDate.getTime());

        DatePickerFragment datePicker = new DatePickerFragment();
        datePicker.setArguments(args);
        // The picker calls back onDateChosen, onDismissed or onCancelled on this fragment.
        datePicker.setListener(this);
        datePicker.show(getFragmentManager(), "datePicker");
    }

    @Override
    public void onDateChosen(int day, int month, int year) {
        Calendar calendar = Calendar.getInstance();
        // Calendar counts months from 0, so month must already be 0-based; the time of day is left
        // as it is now, which the ISO day string ignores.
        calendar.set(year, month, day);
        // currentDate does not change here; it takes the new day only when the reply arrives.
        loadMatches(calendar.getTime(), 0);
    }

    /**
     * Dismissing or cancelling the picker leaves the shown day and list as they are.
     */
    @Override
    public void onDismissed() {
    }

    @Override
    public void onCancelled() {
    }

    /**
     * The day in the reply becomes the day shown; the matches of all its tournaments are listed in
     * order, so the adapter draws one header per tournament.
     */
    void handleMatchesResponse(JSONObject jsonResponse) {
        try {
            DayResponse dayResponse = new DayResponse(jsonResponse);
            if (dayResponse.getResponse().isSuccess()) {
                // The day string must be year-month-day digits; anything else throws
                // ParseException, which shows the error below.
                currentDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(dayResponse.getDayString());
                dayText.setText(DateUtils.formatDisplayDate(currentDate));

                // Matches of all tournaments go into one flat list in the reply's tournament
                // order.
                List matches = new ArrayList();
                // A missing tournament list or a tournament without matches is skipped, so such a
                // reply ends with an empty list.
                if (dayResponse.getTournaments() != null) {
                    for (Object tournament : dayResponse.getTournaments()) {
                        List tournamentMatches = ((Tournament) tournament).getMatchEvents();
                        if (tournamentMatches != null) {
                            matches.addAll(tournamentMatches);
                        }
                    }
                }

                // With no matches, the rows stay cleared from loadMatches and only the no-matches
                // text is shown.
                if (matches.isEmpty()) {
                    showNoMatches();
                    return;
                }

                // A new adapter is built for each successful reply instead of refilling the old
                // one.
                adapter = new MatchRowAdapter(getActivity(), matches);
                setListAdapter(adapter);
            } else {
                // The server answered but reported failure.
                showError();
            }
        } catch (JSONException jex) {
            showError();
            // The exception is logged to Crashlytics after the error is shown.
            Crashlytics.logException(jex);
        } catch (ParseException pex) {
            showError();
            Crashlytics.logException(pex);
        }
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // The tapped position indexes the current adapter; the match id and its tournament id and
        // name go to MatchEventActivity as extras.
        Match match = (Match) adapter.getItem(position);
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
     * Package-private so the handler's onFailure can call it; it also hides the no-matches text so
     * only one message shows.
     */
    final void showError() {
        hideNoMatches();
        errorText.setVisibility(View.VISIBLE);
        refreshImage.setVisibility(View.VISIBLE);
    }

    /**
     * The refresh image is hidden with the error, so it is visible only while an error is shown.
     */
    private void hideError() {
        errorText.setVisibility(View.GONE);
        refreshImage.setVisibility(View.GONE);
    }
}
