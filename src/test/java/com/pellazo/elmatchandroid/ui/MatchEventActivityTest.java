/*
 * Drives MatchEventActivity against the server reached through the register, post and serverDown
 * helpers. It covers an upcoming match, a match whose reminders change on the server, and a
 * finished match loaded after a failed first try. The helpers read views only when they are on
 * screen, encode the three reminder boxes as a digit string and fetch what the server stored, so
 * each test can compare the screen, the checkboxes and the server state. Saving goes through
 * saveMatchSubscription, and subscriptionPending shows whether anything was sent.
 */
package com.pellazo.elmatchandroid.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.pellazo.elmatchandroid.AppTestBase;
import com.pellazo.elmatchandroid.R;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class MatchEventActivityTest extends AppTestBase {

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Opens the match as the lists do, with a boxed Long id. */
    private static MatchEventActivity open(long matchId, long tournamentId, String tournamentName) {
        // Because Long is Serializable, the first overload phase picks putExtra(String,
        // Serializable) for Long.valueOf, so the id travels as a Long object and not through the
        // long overload.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MatchEventActivity.class)
                .putExtra("matchevent_id", Long.valueOf(matchId))
                .putExtra("tournament_id", tournamentId).putExtra("tournament_name", tournamentName);
        return Robolectric.buildActivity(MatchEventActivity.class, intent).setup().get();
    }

    /** The view's text if it is on screen, else null. */
    private static String shown(Activity a, int id) {
        View view = a.findViewById(id);
        // isShown also needs every ancestor to be visible, so a view inside a hidden section
        // counts as absent.
        return view.isShown() ? ((TextView) view).getText().toString() : null;
    }

    private static boolean wholeOnScreen(Activity a, int id) {
        View view = a.findViewById(id);
        Rect visible = new Rect();
        // True only when the whole height is drawn: the visible rectangle must exist and be as
        // tall as the view, and the view's height must be nonzero, so a clipped or collapsed view
        // fails.
        return view.getGlobalVisibleRect(visible) && view.getHeight() > 0 && visible.height() == view.getHeight();
    }

    /** The 1-, 8- and 24-hour boxes: "100" for only the first checked. */
    private static String boxes(Activity a) {
        String checked = "";
        for (int id : new int[] {R.id.oneHourFlag, R.id.eightHourFlag, R.id.TwentyFourtHoursFlag}) {
            // The int 1 or 0 is appended to the String, which gives one digit per box in the
            // listed order.
            checked += ((CheckBox) a.findViewById(id)).isChecked() ? 1 : 0;
        }
        return checked;
    }

    /**
     * Clicks the box's parent, the row around it, and not the checkbox itself.
     */
    private static void tap(Activity a, int box) {
        ((View) a.findViewById(box).getParent()).performClick();
    }

    private static JSONObject stored(long matchId) throws Exception {
        // Asks the server for its stored copy of match 207 or 106 for this device; the reply holds
        // a match object and an isUserSubscribed flag.
        return post("match", deviceRequest().put("matchEventId", matchId));
    }

    private static void waitForSaved() throws InterruptedException {
        // Saving counts as finished once the latest toast equals the saved message.
        waitFor("saved", () -> text(R.string.saved_message).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void upcomingMatchShowsRemindersSavesThemAndOpensTeams() throws Exception {
        register();
        // Kick-off is read from the server's date string, not from the screen, so the expected
        // date text below is built from the same instant.
        long kickOff = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US)
                .parse(stored(207).getJSONObject("match").getString("matchDateString")).getTime();
        // 24 × 3600 × 1000 gives 86,400,000 ms, one day before kick-off.
        long dayBefore = kickOff - 24 * 3600 * 1000L;
        // Taken before the screen opens, so the check below can accept the twenty-four-hour row
        // from either side of that moment.
        boolean early = System.currentTimeMillis() < dayBefore;
        MatchEventActivity a = open(207, 2, "Continental Cup");

        waitFor("match", () -> shown(a, R.id.match_row_homeTeamName) != null);
        assertEquals("Northgate Rangers", shown(a, R.id.match_row_homeTeamName));
        assertEquals("Eastport FC", shown(a, R.id.match_row_awayTeamName));
        assertEquals("", shown(a, R.id.match_row_statusText));
        // The date line puts the am/pm marker first, then the 12-hour time, weekday, day, month
        // name and year, formatted in the US locale.
        assertEquals(new SimpleDateFormat("a hh:mm - EEEE d MMMM yyyy", Locale.US).format(kickOff), shown(a, R.id.date_string_text));
        assertEquals("Group A", shown(a, R.id.match_row_description));
        assertEquals("Northgate Arena", shown(a, R.id.match_row_stadium));
        assertEquals("Kick-off moved from 20:00", shown(a, R.id.match_event_notes_text));
        // laid out at a phone size, the match and its reminder boxes lie whole within the screen
        shadowOf(Looper.getMainLooper()).idle();
        // After the main looper is idled and layout has run, the home name and the one-hour box
        // must both lie fully within the phone-sized screen set by the Config qualifiers.
        assertTrue(wholeOnScreen(a, R.id.match_row_homeTeamName) && wholeOnScreen(a, R.id.oneHourFlag));
        // An upcoming match shows no event list.
        assertFalse(a.findViewById(R.id.match_event_details_list).isShown());
        assertEquals("000", boxes(a));
        assertTrue(a.findViewById(R.id.eightHourFlag_layout).isShown());
        // shown until a day before kick-off, a moment that may pass meanwhile
        boolean dayRow = a.findViewById(R.id.twentyFourtHoursFlag_layout).isShown();
        // Passes if the row matches the clock either before opening or now; if the day-before
        // moment fell in between, either state is accepted.
        assertTrue(dayRow == early || dayRow == System.currentTimeMillis() < dayBefore);

        a.saveMatchSubscription(null); // not followed, nothing checked: nothing to send
        assertFalse(a.subscriptionPending);
        tap(a, R.id.oneHourFlag);
        // With only the one-hour box checked the save is sent, and the server then holds one-hour
        // true and the other two false; its field names are used as they stand.
        a.saveMatchSubscription(null);
        waitForSaved();
        JSONObject match = stored(207).getJSONObject("match");
        assertEquals("true false false", match.get("oneHourFlag") + " " + match.get("eightHoursFlag") + " " + match.get("TwentyFourtHoursFlag"));

        // 8 and 6 are the ids the server gives the two teams of match 207.
        assertOpensTeam(a, R.id.match_row_homeTeamName, 8, "Northgate Rangers");
        assertOpensTeam(a, R.id.match_row_awayTeamName, 6, "Eastport FC");
    }

    private static void assertOpensTeam(Activity a, int name, long teamId, String teamName) {
        // Taps a team name and checks that the next started activity is TeamActivity with that
        // team's id and name; getLongExtra defaults to 0, so a missing id fails the check.
        a.findViewById(name).performClick();
        Intent team = nextStartedActivity();
        assertEquals(TeamActivity.class.getName(), team.getComponent().getClassName());
        assertEquals(teamId, team.getLongExtra("teamId", 0));
        assertEquals(teamName, team.getStringExtra("teamName"));
    }

    @Test
    public void refreshShowsNewSubscriptionAndClearingAllAsksBeforeUnfollowing() throws Exception {
        register();
        MatchEventActivity a = open(106, 1, "Northern League");
        // Also waits for the options menu and its refresh icon, because the refresh below goes
        // through that menu item.
        waitFor("match", () -> shown(a, R.id.match_row_homeTeamName) != null && a.menu != null
                && a.menu.findItem(R.id.action_refresh).getIcon() != null);
        assertEquals("000", boxes(a));

        // Changes the subscription on the server only; the screen learns of it only through the
        // refresh.
        post("subscribeMatch", deviceRequest().put("matchEventId", 106).put("oneHour", false).put("eightHour", true).put("twentyFourHour", false));
        a.onOptionsItemSelected(a.menu.findItem(R.id.action_refresh));
        // "010" means only the eight-hour box is checked.
        waitFor("reload", () -> boxes(a).equals("010"));

        // Unchecking the only checked box leaves a followed match with no reminders, so saving
        // asks for confirmation instead of sending.
        tap(a, R.id.eightHourFlag);
        a.saveMatchSubscription(null);
        shadowOf(Looper.getMainLooper()).idle(); // lets the dialog's show listener arm its button
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(text(R.string.confirm_unsubscribe_match_title), shadowOf(dialog).getTitle().toString());
        assertFalse(a.subscriptionPending); // nothing sent before confirming
        // Confirming dismisses the dialog and sends the change; the server then no longer counts
        // the device as subscribed.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertFalse(dialog.isShowing());
        waitForSaved();
        assertFalse(stored(106).getBoolean("isUserSubscribed"));
    }

    @Test
    public void startedMatchShowsScoreAndEventsAfterRetry() throws Exception {
        // With the server down, the first load fails and shows the retry layout and a
        // connection-error toast.
        serverDown();
        MatchEventActivity a = open(102, 1, "Northern League");
        waitFor("retry", () -> a.findViewById(R.id.refresh_layout).isShown());
        assertEquals(text(R.string.internet_connection_error), ShadowToast.getTextOfLatestToast());

        serverUp();
        // Registers again against the restarted server before the retry.
        register();
        ((ViewGroup) a.findViewById(R.id.refresh_layout)).getChildAt(0).performClick();
        // The retry control is the first child of the refresh layout; the score views appear once
        // the reload succeeds.
        waitFor("match", () -> shown(a, R.id.home_team_score) != null);
        assertEquals("2", shown(a, R.id.home_team_score));
        assertEquals("1", shown(a, R.id.away_team_score));
        assertEquals(text(R.string.match_status_ft), shown(a, R.id.match_row_statusText));
        // A finished match hides the reminder boxes and shows its five events instead.
        assertFalse(a.findViewById(R.id.remind_me_layout).isShown());
        ListView list = a.findViewById(R.id.match_event_details_list);
        assertTrue(list.isShown());
        assertEquals(5, list.getAdapter().getCount());
        // Rows read home|minute|away: the home goal at 12 shows the scorer with a bracketed second
        // line, and the away goal at 27 fills only the right side.
        assertEquals("Jack Reed\n(Owen Price)|12|", row(list, 0));
        assertEquals("|27|Luke Stone", row(list, 1));
        assertEquals("Owen Price\nRyan Ward|70|", row(list, 3));

        // Saving a started match only shows the match_about_to_start toast and sends nothing.
        a.saveMatchSubscription(null);
        assertEquals(text(R.string.match_about_to_start), ShadowToast.getTextOfLatestToast());
        assertFalse(a.subscriptionPending);
    }

    /** Home side, minute and away side of one event row. */
    private static String row(ListView list, int position) {
        // Builds a fresh row view for the position, with no recycled view, and joins its three
        // texts with "|".
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.match_detail_row_home_player)).getText() + "|"
                + ((TextView) row.findViewById(R.id.match_detail_row_minute_text)).getText() + "|"
                + ((TextView) row.findViewById(R.id.match_detail_row_away_player)).getText();
    }
}
