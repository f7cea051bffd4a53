/*
 * Checks one team's match list. The screen starts with a teamId and teamName and loads that team's
 * matches. The row ids are compared in order, the team and tournament names of one row are
 * checked, and a tapped row must open the match screen.
 */
package com.pellazo.elmatchandroid.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pellazo.elmatchandroid.AppTestBase;
import com.pellazo.elmatchandroid.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class TeamMatchesTest extends AppTestBase {

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheTeamsMatchesAndOpensTheTappedOne() throws Exception {
        register();
        Intent start = new Intent().putExtra("teamId", 3L).putExtra("teamName", "Harbor City");
        TeamMatchsListFragmentActivity activity = Robolectric.buildActivity(TeamMatchsListFragmentActivity.class, start).setup().get();
        ListView list = activity.findViewById(android.R.id.list);

        waitFor("matches", () -> list.getAdapter() != null);
        assertEquals("Harbor City", text(activity.findViewById(android.R.id.content), R.id.team_name));
        // The ids are not in numeric order because the server lists a team's matches by kick-off
        // time, then data order, so 302 comes before 106.
        String[] ids = {"101", "103", "302", "106", "303"};
        assertEquals(ids.length, list.getAdapter().getCount());
        for (int i = 0; i < ids.length; i++) {
            assertEquals(ids[i], text(list.getAdapter().getView(i, null, list), R.id.match_row_id));
        }
        View row = list.getAdapter().getView(2, null, list);
        assertEquals("Harbor City", text(row, R.id.match_row_homeTeamName));
        assertEquals("Eastport FC", text(row, R.id.match_row_awayTeamName));
        assertEquals("National Cup", text(row, R.id.match_row_tournamentName));

        // performItemClick is given position 2 and id 2, yet the intent carries 302 and tournament
        // 3, so the extras come from the row's match and not from the id passed in.
        list.performItemClick(row, 2, 2);
        Intent intent = nextStartedActivity();
        assertEquals(MatchEventActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(302L, intent.getLongExtra("matchevent_id", 0));
        assertEquals(3L, intent.getLongExtra("tournament_id", 0));
        assertEquals("National Cup", intent.getStringExtra("tournament_name"));
    }
}
