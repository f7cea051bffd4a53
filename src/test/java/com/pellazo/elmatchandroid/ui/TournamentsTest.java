/*
 * Tests the tournament list. Three tournaments load, and each row shows or hides its standings
 * button. The row's logo-and-name area, matches button and standings button must each start the
 * right screen. After every click, nextStartedActivity() gives the intent to check for its class
 * and extras.
 */
package com.pellazo.elmatchandroid.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pellazo.elmatchandroid.AppTestBase;
import com.pellazo.elmatchandroid.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class TournamentsTest extends AppTestBase {

    @Test
    public void listsTournamentsAndOpensTheirScreens() throws Exception {
        register();
        TournamentsListFragmentActivity activity = Robolectric.buildActivity(TournamentsListFragmentActivity.class).setup().get();
        ListView list = activity.findViewById(android.R.id.list);

        waitFor("tournaments", () -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getCount());
        View league = list.getAdapter().getView(0, null, list);
        View groups = list.getAdapter().getView(1, null, list);
        View cup = list.getAdapter().getView(2, null, list);
        assertEquals("Northern League", ((TextView) league.findViewById(R.id.tournament_name)).getText().toString());
        assertEquals("National Cup", ((TextView) cup.findViewById(R.id.tournament_name)).getText().toString());
        // The league and groups-cup rows show the standings button; the third row, National Cup,
        // hides it.
        assertEquals(View.VISIBLE, league.findViewById(R.id.tournment_standings_bt).getVisibility());
        assertEquals(View.VISIBLE, groups.findViewById(R.id.tournment_standings_bt).getVisibility());
        assertEquals(View.GONE, cup.findViewById(R.id.tournment_standings_bt).getVisibility());

        league.findViewById(R.id.tournment_logo_name_layout).performClick();
        Intent intent = nextStartedActivity();
        assertEquals(TeamListFragmentActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1L, intent.getLongExtra("tournamentId", 0));
        assertEquals("Northern League", intent.getStringExtra("tournamentName"));

        // Tapping the groups-cup row's logo and name starts no activity, unlike the league row, so
        // nextStartedActivity() returns null.
        groups.findViewById(R.id.tournment_logo_name_layout).performClick();
        assertNull(nextStartedActivity());

        // The matches button opens the match list for tournament 3; only the id extra is checked
        // here.
        cup.findViewById(R.id.tournment_matches_bt).performClick();
        intent = nextStartedActivity();
        assertEquals(MatchListFragmentActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(3L, intent.getLongExtra("tournamentId", 0));

        // The standings intent carries the tournament type as well as the id and name, here
        // groups_cup.
        groups.findViewById(R.id.tournment_standings_bt).performClick();
        intent = nextStartedActivity();
        assertEquals(TournamentStandingsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2L, intent.getLongExtra("tournamentId", 0));
        assertEquals("Continental Cup", intent.getStringExtra("tournamentName"));
        assertEquals("groups_cup", intent.getStringExtra("tournamentType"));
    }
}
