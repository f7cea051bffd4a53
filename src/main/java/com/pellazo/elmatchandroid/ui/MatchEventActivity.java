/*
 * Screen for one match. It takes the match id, tournament id and tournament name from the
 * launching intent and fetches the match on every onStart through MatchEventLoadCallback.
 * populateViews fills the views from matchEvent, which must be set first. Until the match is
 * within an hour of starting it shows reminder checkboxes, which saveMatchSubscription sends
 * through subscribe and SubscribeCallback; after that it shows the match details list. It also
 * places a banner ad and, when AppSettings.shouldShowUpdateAlert allows, prepares an interstitial
 * that is shown on back press.
 */
package com.pellazo.elmatchandroid.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.pellazo.elmatchandroid.R;
import com.pellazo.elmatchandroid.api.ApiClient;
import com.pellazo.elmatchandroid.api.model.Match;
import com.pellazo.elmatchandroid.core.AppSettings;
import com.pellazo.elmatchandroid.util.DateUtils;
import com.pellazo.elmatchandroid.ui.controls.KufiFontSpan;
import com.pellazo.elmatchandroid.ui.controls.MatchEventAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Date;

public class MatchEventActivity extends AppCompatActivity {

    private Long matchEventId;
    private Long tournamentId;
    private String tournamentName;
    /**
     * Starts null; populateViews, saveMatchSubscription, subscribe and the team openers all
     * dereference it, so it must be set before any of them runs.
     */
    Match matchEvent = null;
    private LinearLayout detailsLayout;
    private ListView detailsList;
    private ArrayAdapter detailsAdapter;
    private ScrollView remindMeLayout;
    private LinearLayout matchEventLayout;
    private LinearLayout refreshLayout;
    private TextView dateText;
    private CheckBox oneHourCheckBox;
    private CheckBox eightHourCheckBox;
    private CheckBox twentyFourHoursCheckBox;
    /**
     * Starts false; when true and all boxes are unchecked, saving asks for unsubscribe
     * confirmation instead of subscribing.
     */
    Boolean subscribed = false;
    /**
     * Set true by subscribe before the request goes out; while it is true, saveMatchSubscription
     * does nothing.
     */
    boolean subscriptionPending = false;
    /**
     * Saved in onCreateOptionsMenu and null until then, which loadMatchEvent checks.
     */
    Menu menu;
    private AdView bannerAd;
    private InterstitialAd interstitialAd;
    private static String bannerAdUnitId = "YOUR_BANNER_AD_UNIT_ID";
    private static String interstitialAdUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.matchevent_view);

        Intent intent = getIntent();
        // Missing extras give 0 for both ids, held in the boxed Long fields; tournamentName is
        // null when its extra is absent.
        matchEventId = intent.getLongExtra("matchevent_id", 0);
        tournamentId = intent.getLongExtra("tournament_id", 0);
        tournamentName = intent.getStringExtra("tournament_name");

        remindMeLayout = (ScrollView)findViewById(R.id.remind_me_layout);
        matchEventLayout = (LinearLayout)findViewById(R.id.match_event_layout);
        refreshLayout = (LinearLayout)findViewById(R.id.refresh_layout);
        dateText = (TextView)findViewById(R.id.date_string_text);
        oneHourCheckBox = (CheckBox)findViewById(R.id.oneHourFlag);
        eightHourCheckBox = (CheckBox)findViewById(R.id.eightHourFlag);
        twentyFourHoursCheckBox = (CheckBox)findViewById(R.id.TwentyFourtHoursFlag);

        //Admob
        setupBannerAd();
        // The first shouldShowUpdateAlert call in a process only seeds the AppSettings timer and
        // returns false, so no interstitial is prepared on that visit.
        if (AppSettings.getInstance().shouldShowUpdateAlert()) {
            setupInterstitialAd();
        }

        // Toolbar
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_USE_LOGO);
        getSupportActionBar().setLogo(ContextCompat.getDrawable(this, R.drawable.ic_launcher));

        // KufiFontSpan covers the whole title, from index 0 to s.length().
        SpannableString s = new SpannableString(getResources().getText(R.string.follow_match));
        s.setSpan(KufiFontSpan.getInstance(), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        getSupportActionBar().setTitle(s);
    }

    @Override
    protected void onStart() {
        // Loading in onStart refetches the match every time the screen comes back to the
        // foreground, not only when it is created.
        loadMatchEvent();
        super.onStart();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.match_event_menu, menu);
        // Kept so that loadMatchEvent can clear the refresh icon on later loads.
        this.menu = menu;

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;

        switch (item.getItemId())
        {
            case android.R.id.home:
                onBackPressed();
                break;

            case R.id.action_refresh:
                // loadMatchEvent clears this icon, so while it is null a tap does nothing and no
                // second load starts.
                if (item.getIcon() != null) {
                    loadMatchEvent();
                }

                break;

            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

    private void loadMatchEvent() {
        hideRefresh();

        // The menu may not exist yet on the first load from onStart, hence the null check.
        if (menu != null) {
            menu.findItem(R.id.action_refresh).setIcon(null);
        }

        // matchEventId was filled from the primitive getLongExtra in onCreate, so longValue()
        // cannot hit null here.
        MatchEventLoadCallback callback = new MatchEventLoadCallback(this);
        ApiClient.getInstance().getMatchEvent(matchEventId.longValue(), callback);
    }

    /**
     * Needs matchEvent set, and looks every view up by id on each call. Description, stadium and
     * notes are only made visible and filled when non-empty; an empty value leaves that view's
     * visibility and text as they were.
     */
    final void populateViews() {
        TextView descriptionText = (TextView)findViewById(R.id.match_row_description);
        TextView stadiumText = (TextView)findViewById(R.id.match_row_stadium);
        TextView notesText = (TextView)findViewById(R.id.match_event_notes_text);
        TextView homeTeamNameText = (TextView)findViewById(R.id.match_row_homeTeamName);
        ImageView homeTeamImage = (ImageView)findViewById(R.id.match_row_homeTeamImage);
        TextView awayTeamNameText = (TextView)findViewById(R.id.match_row_awayTeamName);
        ImageView awayTeamImage = (ImageView)findViewById(R.id.match_row_awayTeamImage);
        TextView statusText = (TextView)findViewById(R.id.match_row_statusText);
        TextView tournamentNameText = (TextView)findViewById(R.id.match_row_tournament_name);
        ImageView tournamentImage = (ImageView)findViewById(R.id.match_row_tournamentImage);

        statusText.setText(matchEvent.getStatusText());

        if (!TextUtils.isEmpty(matchEvent.getDescription())) {
            descriptionText.setVisibility(View.VISIBLE);
            descriptionText.setText(matchEvent.getDescription());
        }

        if (!TextUtils.isEmpty(matchEvent.getStadium())) {
            stadiumText.setVisibility(View.VISIBLE);
            stadiumText.setText(matchEvent.getStadium());
        }

        if (!TextUtils.isEmpty(matchEvent.getNotes())) {
            notesText.setVisibility(View.VISIBLE);
            notesText.setText(matchEvent.getNotes());
        }

        homeTeamNameText.setText(matchEvent.getHomeTeamName());
        awayTeamNameText.setText(matchEvent.getAwayTeamName());

        dateText.setText(matchEvent.getTimeLabel() + " - " + DateUtils.formatDisplayDate(matchEvent.getDate()));

        // showContent must run before the branch below because it makes remindMeLayout visible;
        // the within-an-hour branch then hides it again, and reversing the order would leave the
        // reminders showing.
        showContent();

        // True once the current time is less than an hour before the match date, or past it, so
        // from then on the details replace the reminder options.
        if (DateUtils.isStartingWithinHour(matchEvent.getDate())) {
            remindMeLayout.setVisibility(View.GONE);
            detailsLayout = (LinearLayout)findViewById(R.id.match_event_details_layout);
            detailsLayout.setVisibility(View.VISIBLE);

            // With null or empty details, no adapter is set here.
            if (matchEvent.getMatchDetails() != null && !matchEvent.getMatchDetails().isEmpty()) {
                detailsList = (ListView) findViewById(R.id.match_event_details_list);

                // Create the ArrayAdapter
                detailsAdapter = new MatchEventAdapter(this, matchEvent.getMatchDetails());

                // Display the list
                detailsList.setAdapter(detailsAdapter);
            }

        } else {
            remindMeLayout.setVisibility(View.VISIBLE);
            // The flags are nullable Booleans, and null counts as unchecked.
            oneHourCheckBox.setChecked(matchEvent.getOneHourFlag() != null && matchEvent.getOneHourFlag());
            eightHourCheckBox.setChecked(matchEvent.getEightHoursFlag() != null && matchEvent.getEightHoursFlag());
            twentyFourHoursCheckBox.setChecked(matchEvent.getTwentyFourHoursFlag() != null && matchEvent.getTwentyFourHoursFlag() ? true : false);

            // The eight-hour and twenty-four-hour rows are hidden when the match's own checks
            // return false; nothing here makes them visible again.
            if (!matchEvent.isStartedWithinEightHours()) {
                LinearLayout eightHourFlagLayout = (LinearLayout)findViewById(R.id.eightHourFlag_layout);
                eightHourFlagLayout.setVisibility(View.GONE);
            }

            if (!matchEvent.isStartedWithinTwentyFourHours()) {
                LinearLayout twentyFourtHoursFlagLayout = (LinearLayout)findViewById(R.id.twentyFourtHoursFlag_layout);
                twentyFourtHoursFlagLayout.setVisibility(View.GONE);
            }
        }


        // Scores appear only when both are non-null, so a score with one side missing shows
        // neither.
        if (matchEvent.getHomeTeamScore() != null
                && matchEvent.getAwayTeamScore() != null) {
            TextView homeScoreView = (TextView)findViewById(R.id.home_team_score);
            homeScoreView.setText(matchEvent.getHomeScoreText());
            homeScoreView.setVisibility(View.VISIBLE);

            TextView awayScoreView = (TextView)findViewById(R.id.away_team_score);
            awayScoreView.setText(matchEvent.getAwayScoreText());
            awayScoreView.setVisibility(View.VISIBLE);
        }

        // Null when the intent had no tournament_name extra.
        tournamentNameText.setText(tournamentName);

        // Image paths are built from ids, e.g. tournamentId 12 gives "tournaments/12.png" and a
        // home team id 7 gives "teams/7.png", each passed to ApiClient.getImageUrl.
        Picasso.with(this)
                .load(ApiClient.getImageUrl("tournaments/" + tournamentId + ".png"))
                .placeholder(ContextCompat.getDrawable(this, R.drawable.tournament_icon))
                .into(tournamentImage);

        Picasso.with(this)
                .load(ApiClient.getImageUrl("teams/" + matchEvent.getHomeTeamId() + ".png"))
                .placeholder(ContextCompat.getDrawable(this, R.drawable.team_icon))
                .into(homeTeamImage);

        Picasso.with(this)
                .load(ApiClient.getImageUrl("teams/" + matchEvent.getAwayTeamId() + ".png"))
                .placeholder(ContextCompat.getDrawable(this, R.drawable.team_icon))
                .into(awayTeamImage);
    }

    /**
     * The View argument is unused; each call reverses the box's current checked state.
     */
    public void updateOneHourCheckboxStatus(View view) {
        oneHourCheckBox.setChecked(!oneHourCheckBox.isChecked());
    }

    public void updateEightHourCheckboxStatus(View view) {
        eightHourCheckBox.setChecked(!eightHourCheckBox.isChecked());
    }

    public void updateTwentyFourtHoursCheckboxStatus(View view) {
        twentyFourHoursCheckBox.setChecked(!twentyFourHoursCheckBox.isChecked());
    }

    /**
     * Order of checks: nothing happens while a subscribe is pending; a toast and no request once
     * the match is within an hour; no action when not subscribed and no box is checked; the
     * unsubscribe confirmation when subscribed and all boxes are unchecked; otherwise subscribe
     * with the current boxes. E.g. subscribed false with only eightHour checked sends (false,
     * true, false).
     */
    public void saveMatchSubscription(View view) {
        if (!subscriptionPending) {

            // If match is about to start, show error text and do nothing
            if (DateUtils.isStartingWithinHour(matchEvent.getDate())) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.match_about_to_start), Toast.LENGTH_SHORT).show();
                return;
            }

            if (subscribed || oneHourCheckBox.isChecked() || eightHourCheckBox.isChecked() || twentyFourHoursCheckBox.isChecked()) {

                if (subscribed && !oneHourCheckBox.isChecked() && !eightHourCheckBox.isChecked() && !twentyFourHoursCheckBox.isChecked()) {

                    AlertDialog dialog = new AlertDialog.Builder(this)
                            .setTitle(R.string.confirm_unsubscribe_match_title)
                            .setPositiveButton(getResources().getString(R.string.confirm_unsubscribe_match_positive_bt), null)
                            .setMessage(R.string.confirm_unsubscribe_match_text)
                            .setNegativeButton(getResources().getString(R.string.cancel), null)
                            .create();

                    // Both buttons are created with null listeners; UnsubscribeDialogListener
                    // receives this activity and the dialog and runs when the dialog is shown.
                    dialog.setOnShowListener(new UnsubscribeDialogListener(this, dialog));
                    dialog.show();
                }

                else {
                    subscribe();
                }
            }
        }
    }

    final void subscribe() {
        SubscribeCallback callback = new SubscribeCallback(this);
        // The flag is set before the request is sent, so saveMatchSubscription ignores further
        // taps while it stays true; the three current checkbox states go out as the reminder
        // choices.
        subscriptionPending = true;
        ApiClient.getInstance().subscribeToMatch(matchEvent.getId().longValue(), oneHourCheckBox.isChecked(), eightHourCheckBox.isChecked(), twentyFourHoursCheckBox.isChecked(), callback);
    }

    public void openAwayTeamActivity(View view) {
        Intent intent = new Intent(this, TeamActivity.class);
        // Sends the away team's id and name under the teamId and teamName keys;
        // openHomeTeamActivity uses the same keys for the home team.
        intent.putExtra("teamId", matchEvent.getAwayTeamId());
        intent.putExtra("teamName", matchEvent.getAwayTeamName());
        startActivity(intent);
    }

    public void openHomeTeamActivity(View view) {
        Intent intent = new Intent(this, TeamActivity.class);
        intent.putExtra("teamId", matchEvent.getHomeTeamId());
        intent.putExtra("teamName", matchEvent.getHomeTeamName());
        startActivity(intent);
    }

    // Display match content, hide refresh
    private void showContent() {
        matchEventLayout.setVisibility(View.VISIBLE);
        // Makes remindMeLayout visible too; populateViews may hide it right after.
        remindMeLayout.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.GONE);
    }

    // Display refresh, hide everything else
    final void showLoading() {
        matchEventLayout.setVisibility(View.GONE);
        remindMeLayout.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
    }

    // Hide refresh
    private void hideRefresh() {
        // Only the refresh layout changes; the content layouts keep their current visibility
        // during a reload.
        refreshLayout.setVisibility(View.GONE);
    }

    /**
     * Calls loadMatchEvent directly, without the icon check that the refresh menu item uses.
     */
    public void refreshData(View view) {
        loadMatchEvent();
    }

    private void setupBannerAd() {
        bannerAd = new AdView(this);
        bannerAd.setAdSize(AdSize.SMART_BANNER);
        bannerAd.setAdUnitId(bannerAdUnitId);

        LinearLayout bannerLayout = (LinearLayout)findViewById(R.id.matchListBanner);
        // The banner is added to the matchListBanner container before its request is made.
        bannerLayout.addView(bannerAd);

        // Adds the emulator and a test device
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).addTestDevice("YOUR_TEST_DEVICE_ID").build();
        bannerAd.loadAd(adRequest);
    }

    private void setupInterstitialAd() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(interstitialAdUnitId);

        // Adds the emulator and a test device
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).addTestDevice("YOUR_TEST_DEVICE_ID").build();
        // Runs only when onCreate saw shouldShowUpdateAlert return true, so otherwise
        // interstitialAd stays null.
        interstitialAd.loadAd(adRequest);
    }

    private void showInterstitialAd() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    @Override
    public void onBackPressed() {
        // A fresh check, separate from the one made in onCreate.
        if (AppSettings.getInstance().shouldShowUpdateAlert()) {

            // Any exception from showing the ad is ignored; setLastCheckTime is then skipped, so
            // the next back press still finds the alert due.
            try {
                showInterstitialAd();
                // Resetting the time to now makes shouldShowUpdateAlert return false for the next
                // alertIntervalMinutes.
                AppSettings.getInstance().setLastCheckTime(new Date());
            }
            catch (Exception ex) {
            }
        }

        // Going back always happens, whether or not an ad was shown.
        super.onBackPressed();
    }
}
