/*
 * Drives TeamActivity against the server for a team already followed, a team not followed, and a
 * first load that fails. follow and stored write and read the device's subscription on the server
 * directly, and boxes encodes the 1-, 8- and 24-hour checkboxes as a digit string. waitForReply
 * waits until a result layout is shown and the loading bar is gone. A visible loading bar is how
 * these tests tell that a save was sent.
 */
package com.pellazo.elmatchandroid.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.pellazo.elmatchandroid.AppTestBase;
import com.pellazo.elmatchandroid.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class TeamActivityTest extends AppTestBase {

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static TeamActivity open(long teamId, String teamName) {
        // Here teamId is a primitive long, so putExtra takes its long overload.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeamActivity.class)
                .putExtra("teamId", teamId).putExtra("teamName", teamName);
        return Robolectric.buildActivity(TeamActivity.class, intent).setup().get();
    }

    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).isShown();
    }

    /** Waits until the reply has been handled and the progress bar is gone. */
    private static void waitForReply(Activity a, int layout) throws InterruptedException {
        // Waiting for both conditions keeps the boxes from being read while a request is still
        // running.
        waitFor("reply", () -> shown(a, layout) && !shown(a, R.id.loading_bar));
    }

    /** The 1-, 8- and 24-hour boxes: "100" for only the first checked. */
    private static String boxes(Activity a) {
        String checked = "";
        for (int id : new int[] {R.id.oneHourFlag, R.id.eightHourFlag, R.id.twentyFourtHoursFlag}) {
            checked += ((CheckBox) a.findViewById(id)).isChecked() ? 1 : 0;
        }
        return checked;
    }

    private static void tap(Activity a, int box) {
        ((View) a.findViewById(box).getParent()).performClick();
    }

    private static void follow(long teamId, boolean oneHour, boolean eightHour, boolean twentyFourHour) throws Exception {
        // Writes the subscription on the server directly, without going through the screen.
        post("saveTeamSubscription", deviceRequest().put("teamId", teamId).put("oneHour", oneHour)
                .put("eightHour", eightHour).put("twentyFourHour", twentyFourHour));
    }

    private static JSONObject stored(long teamId) throws Exception {
        return post("teamSubscription", deviceRequest().put("teamId", teamId));
    }

    private static void waitForSaved() throws InterruptedException {
        waitFor("saved", () -> text(R.string.saved_message).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void storedRemindersShowCheckedAndClearingAllAsksThenUnfollows() throws Exception {
        register();
        follow(3, true, false, true);
        TeamActivity a = open(3, "Harbor City");

        waitForReply(a, R.id.remind_me_layout);
        // The stored 1- and 24-hour reminders appear as "101".
        assertEquals("101", boxes(a));

        tap(a, R.id.oneHourFlag);
        tap(a, R.id.twentyFourtHoursFlag);
        // Clearing both boxes leaves a followed team with no reminders, so saving asks for
        // confirmation first.
        a.saveTeamSubscription(null);
        shadowOf(Looper.getMainLooper()).idle(); // lets the dialog's show listener arm its button
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(text(R.string.confirm_unsubscribe_team_title), shadowOf(dialog).getTitle().toString());
        assertFalse(shown(a, R.id.loading_bar)); // nothing sent before confirming
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertFalse(dialog.isShowing());
        waitForSaved();
        // After confirming, the server no longer counts the device as subscribed to team 3.
        assertFalse(stored(3).getBoolean("isUserSubscribed"));
    }

    @Test
    public void savingSendsTheBoxesAndTeamMatchesOpen() throws Exception {
        register();
        TeamActivity a = open(5, "Lakeside Town");
        waitForReply(a, R.id.remind_me_layout);
        assertEquals("000", boxes(a));

        a.saveTeamSubscription(null); // not followed, nothing checked: nothing to send
        assertFalse(shown(a, R.id.loading_bar));
        tap(a, R.id.eightHourFlag);
        a.saveTeamSubscription(null);
        waitForSaved();
        JSONObject subscription = stored(5).getJSONObject("subscription");
        // The server holds only the eight-hour flag; the field names are used as the server
        // returns them.
        assertEquals("false true false", subscription.get("oneHourFlag") + " " + subscription.get("eightHoursFlag")
                + " " + subscription.get("twentyFourtHoursFlag"));

        // openTeamMatches passes the team id and name on to the team's match list.
        a.openTeamMatches(null);
        Intent matches = nextStartedActivity();
        assertEquals(TeamMatchsListFragmentActivity.class.getName(), matches.getComponent().getClassName());
        assertEquals(5, matches.getLongExtra("teamId", 0));
        assertEquals("Lakeside Town", matches.getStringExtra("teamName"));
    }

    @Test
    public void failedLoadShowsRetryWhichLoadsAgain() throws Exception {
        serverDown();
        TeamActivity a = open(1, "Riverside United");
        waitForReply(a, R.id.refresh_layout);
        // The failed first load shows the retry layout and the connection-error toast.
        assertEquals(text(R.string.internet_connection_error), ShadowToast.getTextOfLatestToast());

        serverUp();
        View retry = ((ViewGroup) a.findViewById(R.id.refresh_layout)).getChildAt(0);
        retry.performClick(); // the fresh server refuses an unregistered device
        // Without registration, the retry ends on the retry layout again.
        waitForReply(a, R.id.refresh_layout);

        register();
        follow(1, true, false, false);
        // The same retry view is clicked again, so it stays in place across a failed retry.
        retry.performClick();
        waitForReply(a, R.id.remind_me_layout);
        // After registering and following with only the one-hour reminder, the retry shows "100".
        assertEquals("100", boxes(a));
    }
}
