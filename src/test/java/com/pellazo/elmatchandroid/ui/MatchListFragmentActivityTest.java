/*
 * Tests the day-by-day match list screen against the server used through AppTestBase, with the
 * device registered before each test. The list helper reaches the ListFragment in
 * android.R.id.content, start waits until its adapter has at least one row, and headers rebuilds
 * every row to see which ones show a tournament header. The tests cover grouping and row layout,
 * moving between days and recovering from an error, a tournament filter, the menu and rate link,
 * the double back press, and the optional and required update dialogs driven through AppSettings.
 */
package com.pellazo.elmatchandroid.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pellazo.elmatchandroid.AppTestBase;
import com.pellazo.elmatchandroid.R;
import com.pellazo.elmatchandroid.api.model.Match;
import com.pellazo.elmatchandroid.core.AppSettings;
import com.pellazo.elmatchandroid.util.DateUtils;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class MatchListFragmentActivityTest extends AppTestBase {

    @Before
    public void registerDevice() throws Exception {
        // Runs before each test, so every test starts with a registered device.
        register();
    }

    private static Date day(int offset) {
        // Moves by whole calendar days from now and keeps the time of day; day(-1) is yesterday at
        // this hour.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, offset);
        return calendar.getTime();
    }

    private static ListView list(MatchListFragmentActivity activity) {
        // The ListFragment is found by its container id, android.R.id.content, not by a tag.
        return ((ListFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content)).getListView();
    }

    private static String dayShown(MatchListFragmentActivity activity) {
        return ((TextView) activity.findViewById(R.id.day_text)).getText().toString();
    }

    private static MatchListFragmentActivity start(Intent intent) throws Exception {
        MatchListFragmentActivity activity = Robolectric.buildActivity(MatchListFragmentActivity.class, intent).setup().get();
        ListView list = list(activity);
        // Returns only once the day has at least one match row, so start suits only days the
        // server fills.
        waitFor("the day's matches", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return activity;
    }

    /** The tournament names of the rows that show a tournament header, in order. */
    private static List<String> headers(ListView list) {
        List<String> headers = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Builds a fresh view per position; the result gets one entry for each row whose
            // header layout is visible.
            View row = list.getAdapter().getView(i, null, list);
            if (row.findViewById(R.id.match_row_headerLayout).getVisibility() == View.VISIBLE) {
                headers.add(((TextView) row.findViewById(R.id.match_row_tournamentName)).getText().toString());
            }
        }
        return headers;
    }

    @Test
    public void todaysMatchesAreGroupedUnderTournamentHeaders() throws Exception {
        MatchListFragmentActivity activity = start(new Intent());

        // Asks the server directly for today's tournaments at offset 0, the day the screen opened
        // on, to build the expected headers and row count.
        JSONArray tournaments = post("matches", deviceRequest().put("dayString", DateUtils.formatIsoDate(day(0))).put("offset", 0)).getJSONArray("tournaments");
        List<String> expected = new ArrayList<>();
        int matches = 0;
        for (int i = 0; i < tournaments.length(); i++) {
            expected.add(tournaments.getJSONObject(i).getString("tournamentName"));
            matches += tournaments.getJSONObject(i).getJSONArray("matchEvents").length();
        }
        // At least two tournaments are needed for the grouping to be tested.
        assertTrue(expected.size() >= 2);
        assertEquals(expected, headers(list(activity)));
        // Every match is a row of its own, so headers sit inside rows and add none.
        assertEquals(matches, list(activity).getAdapter().getCount());
        assertEquals(DateUtils.formatDisplayDate(day(0)), dayShown(activity));

        // A started match with a leader: home team on the right, its score at the right end.
        ListView list = list(activity);
        int i = -1;
        Match match;
        // Steps from row 0 to the first match that has started and is not level, so one side
        // leads.
        do {
            match = (Match) list.getAdapter().getItem(++i);
        } while (match.isUpcoming() || match.getHomeTeamScore().equals(match.getAwayTeamScore()));
        View row = list.getAdapter().getView(i, null, list);
        // Lays the row out at an exact 720 px width with free height, so getLeft returns real
        // positions.
        row.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        row.layout(0, 0, 720, row.getMeasuredHeight());
        TextView home = row.findViewById(R.id.match_row_homeTeamName);
        assertEquals(match.getHomeTeamName(), home.getText().toString());
        // The home name sits to the right of the away name.
        assertTrue(home.getLeft() > row.findViewById(R.id.match_row_awayTeamName).getLeft());
        String score = ((TextView) row.findViewById(R.id.match_row_timeScoreText)).getText().toString();
        // For example, a home score of 2 makes the score text end with " 2".
        assertTrue(score, score.endsWith(" " + match.getHomeTeamScore()));
    }

    @Test
    public void dayControlsAskForOtherDaysAndErrorsReload() throws Exception {
        MatchListFragmentActivity activity = start(new Intent());

        // Previous, next and next again move to yesterday, today and tomorrow, each step waiting
        // for the day label to change.
        activity.findViewById(R.id.previous_day_bt).performClick();
        waitFor("yesterday", () -> dayShown(activity).equals(DateUtils.formatDisplayDate(day(-1))));
        activity.findViewById(R.id.next_day_bt).performClick();
        waitFor("today", () -> dayShown(activity).equals(DateUtils.formatDisplayDate(day(0))));
        activity.findViewById(R.id.next_day_bt).performClick();
        waitFor("tomorrow", () -> dayShown(activity).equals(DateUtils.formatDisplayDate(day(1))));

        // Go to a day without matches through the date picker.
        activity.findViewById(R.id.go_to_date_bt).performClick();
        // Idling lets the DialogFragment create its dialog before it is looked up by the
        // "datePicker" tag.
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog picker = (DatePickerDialog) ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("datePicker")).getDialog();
        Calendar target = Calendar.getInstance();
        target.setTime(day(2));
        // Calendar months and DatePicker months are both zero-based, so the values pass straight
        // through.
        picker.updateDate(target.get(Calendar.YEAR), target.get(Calendar.MONTH), target.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        waitFor("the chosen day", () -> dayShown(activity).equals(DateUtils.formatDisplayDate(day(2))));
        // Two days ahead has no matches, which shows the no-matches text.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_matches_text).getVisibility());

        // A rejected reply shows the error with the refresh image, which asks again.
        serverDown();
        activity.findViewById(R.id.previous_day_bt).performClick();
        // With the server down, a day step shows the error text together with the refresh image.
        waitFor("the error", () -> activity.findViewById(R.id.error_text).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.refresh_image).getVisibility());
        serverUp();
        // Registers again once the server is back, then asks again.
        register();
        activity.findViewById(R.id.refresh_image).performClick();
        waitFor("the reload", () -> activity.findViewById(R.id.error_text).getVisibility() == View.GONE
                && activity.findViewById(R.id.no_matches_text).getVisibility() == View.VISIBLE);
        // The reload keeps the day that was shown, two days ahead, so the failed step did not move
        // the shown day.
        assertEquals(DateUtils.formatDisplayDate(day(2)), dayShown(activity));
    }

    @Test
    public void tournamentFilterAndTapOpensMatch() throws Exception {
        // The tournament id is put as a long; only tournament 2's matches appear, under one
        // header.
        MatchListFragmentActivity activity = start(new Intent().putExtra("tournamentId", 2L));
        ListView list = list(activity);

        assertEquals(1, headers(list).size());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            assertEquals(2L, ((Match) list.getAdapter().getItem(i)).getTournamentId());
        }

        Match first = (Match) list.getAdapter().getItem(0);
        // Clicking row 0 starts MatchEventActivity with that row's match id, the tournament id and
        // the tournament's name.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent opened = nextStartedActivity();
        assertEquals(MatchEventActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(first.getId().longValue(), opened.getLongExtra("matchevent_id", 0));
        assertEquals(2L, opened.getLongExtra("tournament_id", 0));
        assertEquals("Continental Cup", opened.getStringExtra("tournament_name"));
    }

    @Test
    public void menuOpensScreensAndRatesApp() throws Exception {
        MatchListFragmentActivity activity = start(new Intent());
        // Takes one started activity off the queue, so each menu check below reads the intent its
        // own tap started.
        nextStartedActivity();

        int[] items = {R.id.action_my_teams, R.id.action_tournamnets, R.id.search_team};
        Class<?>[] screens = {MyTeamsListFragmentActivity.class, TournamentsListFragmentActivity.class, TeamSearchActivity.class};
        for (int i = 0; i < items.length; i++) {
            // Each menu item is paired by index with the screen it should open.
            shadowOf(activity).clickMenuItem(items[i]);
            assertEquals(screens[i].getName(), nextStartedActivity().getComponent().getClassName());
        }

        // Without a market app the store's web page opens; with one, the market link.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        String web = "https://play.google.com/store/apps/details?id=com.pellazo.elmatchandroid";
        String market = "market://details?id=com.pellazo.elmatchandroid";
        // With only the web link resolvable, rate_app opens the web page; once the market link
        // resolves too, it opens that instead.
        resolvable(web);
        shadowOf(activity).clickMenuItem(R.id.rate_app);
        assertEquals(web, nextStartedActivity().getDataString());
        resolvable(market);
        shadowOf(activity).clickMenuItem(R.id.rate_app);
        assertEquals(market, nextStartedActivity().getDataString());
    }

    private static void resolvable(String uri) {
        // Registers an activity entry for ACTION_VIEW of that uri so the intent resolves.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "store";
        info.activityInfo.name = "store.View";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), info);
    }

    @Test
    public void backAtTheRootNeedsTwoPresses() throws Exception {
        MatchListFragmentActivity activity = start(new Intent());

        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals(activity.getString(R.string.app_exit_text), ShadowToast.getTextOfLatestToast());

        // The first press is forgotten after two seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        // Two presses inside the window finish the screen.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void newerServerVersionOffersUpdate() throws Exception {
        MatchListFragmentActivity activity = start(new Intent());

        // The server reports app version 2, checked through AppSettings below, and this brings up
        // the optional update dialog.
        waitFor("the update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.app_version_optional_update_dialog_text), shadowOf(dialog).getMessage().toString());
        assertEquals(2, AppSettings.getInstance().getLatestServerAppVersion());
        // Declining an optional update closes the dialog and keeps the screen open.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        // The optional update is offered again only after three days.
        ShadowAlertDialog.reset();
        // ShadowAlertDialog.reset clears the last dialog, so a null result means the new screen
        // showed none.
        Robolectric.buildActivity(MatchListFragmentActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void requiredUpdateFinishesTheScreenWhateverTheAnswer() throws Exception {
        // Marks version 2 as required before any screen starts.
        AppSettings.getInstance().setLatestServerAppVersion(2);
        AppSettings.getInstance().setLatestServerAppVersionRequired(true);

        for (int button : new int[] {AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE}) {
            // Setting the last alert date to 0 makes the dialog due again on each pass.
            AppSettings.getInstance().setLastAppVersionAlertDate(0);
            ShadowAlertDialog.reset();
            MatchListFragmentActivity activity = Robolectric.buildActivity(MatchListFragmentActivity.class).setup().get();
            waitFor("the update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(activity.getString(R.string.app_version_required_update_dialog_text), shadowOf(dialog).getMessage().toString());
            dialog.getButton(button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The negative and the positive button both finish the screen.
            assertTrue(activity.isFinishing());
        }
        // The next started intent views the app's market link.
        assertEquals("market://details?id=com.pellazo.elmatchandroid", nextStartedActivity().getDataString());
    }
}
