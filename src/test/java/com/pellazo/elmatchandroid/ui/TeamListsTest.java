/*
 * Robolectric tests of the two team-list screens: one tournament's teams, and the teams the device
 * has subscribed to. Each test builds the activity and waits until its ListView has an adapter, or
 * until an error or empty view is visible. It then inflates rows through the adapter and checks
 * their text. Clicks on a row's logo-and-name area or on its matches button are checked by
 * assertOpens. Tests that need a known device call register() first, and subscriptions are posted
 * before the screen is built, so its first load already sees them.
 */
package com.pellazo.elmatchandroid.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pellazo.elmatchandroid.AppTestBase;
import com.pellazo.elmatchandroid.R;
import com.pellazo.elmatchandroid.core.AppSettings;

import org.junit.Test;
import org.robolectric.Robolectric;

public class TeamListsTest extends AppTestBase {

    /**
     * Reads the text of a TextView found by id inside a row or screen view; a view of another type
     * under that id fails with a ClassCastException.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Checks the intent from nextStartedActivity() for its class and team extras; getLongExtra
     * falls back to 0, so an intent without teamId fails for any nonzero id.
     */
    private static void assertOpens(Class<?> screen, long teamId, String teamName) {
        Intent intent = nextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(teamId, intent.getLongExtra("teamId", 0));
        assertEquals(teamName, intent.getStringExtra("teamName"));
    }

    /**
     * Builds the tournament-team screen for tournament 1, Northern League, and runs it through
     * setup() before the test waits on it.
     */
    private static TeamListFragmentActivity tournamentTeams() {
        Intent intent = new Intent().putExtra("tournamentId", 1L).putExtra("tournamentName", "Northern League");
        return Robolectric.buildActivity(TeamListFragmentActivity.class, intent).setup().get();
    }

    @Test
    public void tournamentTeamsListedAndRowsOpenTeamScreens() throws Exception {
        register();
        TeamListFragmentActivity activity = tournamentTeams();
        ListView list = activity.findViewById(android.R.id.list);

        // Waits for the adapter instead of reading the list straight after setup(), since the rows
        // arrive asynchronously.
        waitFor("teams", () -> list.getAdapter() != null);
        // The tournament name is read from the whole content view, not from a row, and must match
        // the name given in the starting intent.
        assertEquals("Northern League", text(activity.findViewById(android.R.id.content), R.id.tournament_name));
        assertEquals(5, list.getAdapter().getCount());
        // A null convertView makes getView inflate a fresh row for positions 0 and 4, the first
        // and last of the five, so their child views can be clicked directly.
        View first = list.getAdapter().getView(0, null, list);
        View last = list.getAdapter().getView(4, null, list);
        assertEquals("Riverside United", text(first, R.id.team_name));
        assertEquals("Lakeside Town", text(last, R.id.team_name));

        // The logo-and-name area and the matches button open different screens with the same kind
        // of extras: the first row is team 1, and the last row is team 5.
        first.findViewById(R.id.team_logo_name_layout).performClick();
        assertOpens(TeamActivity.class, 1, "Riverside United");
        last.findViewById(R.id.team_matches_bt).performClick();
        assertOpens(TeamMatchsListFragmentActivity.class, 5, "Lakeside Town");
    }

    @Test
    public void rejectedReplyShowsErrorAndRefreshLoadsAgain() throws Exception {
        register();
        // With the server down, the first load fails, and both the error text and the refresh
        // image must become visible.
        serverDown();
        TeamListFragmentActivity activity = tournamentTeams();
        View error = activity.findViewById(R.id.error_text);
        View refresh = activity.findViewById(R.id.refresh_image);

        waitFor("error", () -> error.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, refresh.getVisibility());

        serverUp();
        register();
        // The same activity reloads on the refresh click; after success the list has five teams,
        // and the error text and refresh image are both GONE again.
        refresh.performClick();
        ListView list = activity.findViewById(android.R.id.list);
        waitFor("teams", () -> list.getAdapter() != null);
        assertEquals(5, list.getAdapter().getCount());
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(View.GONE, refresh.getVisibility());
    }

    @Test
    public void myTeamsAreTheSubscribedTeams() throws Exception {
        register();
        // Team 9 is subscribed before team 3, yet Harbor City (3) is listed first, because the
        // myTeams reply walks all teams in data order rather than in subscription order.
        for (int team : new int[] {9, 3}) {
            // Only the one-hour flag is set; a subscription with all three flags false would be
            // removed by the server instead of stored.
            post("saveTeamSubscription", deviceRequest().put("teamId", team).put("oneHour", true)
                    .put("eightHour", false).put("twentyFourHour", false));
        }
        MyTeamsListFragmentActivity activity = Robolectric.buildActivity(MyTeamsListFragmentActivity.class).setup().get();
        ListView list = activity.findViewById(android.R.id.list);

        waitFor("my teams", () -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        View second = list.getAdapter().getView(1, null, list);
        assertEquals("Harbor City", text(first, R.id.my_team_name));
        assertEquals("Southbank Albion", text(second, R.id.my_team_name));
        assertEquals(View.GONE, activity.findViewById(R.id.no_teams_text).getVisibility());

        // Clicking the second row and then the first shows that each row keeps its own team: 9
        // with Southbank Albion, and 3 with Harbor City.
        second.findViewById(R.id.team_logo_name_layout).performClick();
        assertOpens(TeamActivity.class, 9, "Southbank Albion");
        first.findViewById(R.id.team_matches_bt).performClick();
        assertOpens(TeamMatchsListFragmentActivity.class, 3, "Harbor City");
    }

    @Test
    public void noSubscriptionShowsNoTeamsAndARefusedReplyAnError() throws Exception {
        // A registered device with no team subscription gets an empty list, which must show the
        // no-teams text and no error.
        register();
        MyTeamsListFragmentActivity activity = Robolectric.buildActivity(MyTeamsListFragmentActivity.class).setup().get();
        View noTeams = activity.findViewById(R.id.no_teams_text);

        waitFor("no teams text", () -> noTeams.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.error_text).getVisibility());

        // The server refuses a device it does not know.
        AppSettings.getInstance().setRegistrationId("unknown-device");
        // A second activity is built after the id change, so its first request carries the unknown
        // id. The refusal shows the error and refresh views and keeps the no-teams text hidden,
        // which tells a refusal apart from an empty list.
        MyTeamsListFragmentActivity refused = Robolectric.buildActivity(MyTeamsListFragmentActivity.class).setup().get();
        View error = refused.findViewById(R.id.error_text);
        waitFor("error", () -> error.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, refused.findViewById(R.id.refresh_image).getVisibility());
        assertEquals(View.GONE, refused.findViewById(R.id.no_teams_text).getVisibility());
    }
}
