/*
 * Tests the standings screen for a league and for a groups cup, and its refresh layout after a
 * failed or refused load. The screen starts with id, name and type extras and fills a container
 * with one table per group. cells() reads each table row back as text. The expected numbers follow
 * the server's rules: 3 points for a win and 1 for a draw, with rows ordered by points and then by
 * goal difference.
 */
package com.pellazo.elmatchandroid.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.pellazo.elmatchandroid.AppTestBase;
import com.pellazo.elmatchandroid.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class TournamentStandingsActivityTest extends AppTestBase {

    private static TournamentStandingsActivity open(long id, String name, String type) {
        Intent intent = new Intent().putExtra("tournamentId", id).putExtra("tournamentName", name)
                .putExtra("tournamentType", type);
        return Robolectric.buildActivity(TournamentStandingsActivity.class, intent).setup().get();
    }

    /** The row's cells as the screen shows them, right to left: position, team, gp, w, d, l, gd, pts. */
    private static String cells(TableLayout table, int row) {
        // Walks the children from last to first, so the text starts with the position and ends
        // with the points; cells are joined by single spaces with no trailing space.
        TableRow tableRow = (TableRow) table.getChildAt(row);
        StringBuilder text = new StringBuilder();
        for (int i = tableRow.getChildCount() - 1; i >= 0; i--) {
            text.append(((TextView) tableRow.getChildAt(i)).getText()).append(i > 0 ? " " : "");
        }
        return text.toString();
    }

    @Test
    public void leagueShowsOneComputedTable() throws Exception {
        TournamentStandingsActivity activity = open(1, "Northern League", "league");
        LinearLayout tables = activity.findViewById(R.id.standings_tables_linear_layout);

        // The container's first child is not a table, so the screen counts as loaded only once
        // there is more than one child; for a league that makes two children, with the single
        // table at index 1.
        waitFor("table", () -> tables.getChildCount() > 1);
        assertEquals(2, tables.getChildCount());
        TableLayout table = (TableLayout) tables.getChildAt(1);
        // Six children for five teams: the team rows are read from index 1, so index 0 is not a
        // team row.
        assertEquals(6, table.getChildCount());
        // Harbor City has 1 win and 1 draw, giving 3 × 1 + 1 = 4 points and a goal difference of
        // 2. Hillside Rovers and Lakeside Town tie on 0 points and are ranked by goal difference,
        // -1 ahead of -2.
        assertEquals("1 Harbor City 2 1 1 0 2 4", cells(table, 1));
        assertEquals("2 Riverside United 1 1 0 0 1 3", cells(table, 2));
        assertEquals("3 Oakwood Athletic 1 0 1 0 0 1", cells(table, 3));
        assertEquals("4 Hillside Rovers 1 0 0 1 -1 0", cells(table, 4));
        assertEquals("5 Lakeside Town 1 0 0 1 -2 0", cells(table, 5));
        assertEquals(View.VISIBLE, activity.scrollLayout.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.refresh_layout).getVisibility());
    }

    @Test
    public void groupsCupShowsATablePerGroup() throws Exception {
        TournamentStandingsActivity activity = open(2, "Continental Cup", "groups_cup");
        LinearLayout tables = activity.findViewById(R.id.standings_tables_linear_layout);

        waitFor("tables", () -> tables.getChildCount() > 1);
        // Five children: the first child, then a group name followed by its table for group A and
        // again for group B.
        assertEquals(5, tables.getChildCount());
        assertEquals("A", ((TextView) tables.getChildAt(1)).getText().toString());
        assertEquals("B", ((TextView) tables.getChildAt(3)).getText().toString());
        TableLayout groupA = (TableLayout) tables.getChildAt(2);
        TableLayout groupB = (TableLayout) tables.getChildAt(4);
        assertEquals(4, groupA.getChildCount());
        assertEquals(5, groupB.getChildCount());
        assertEquals("1 Eastport FC 1 1 0 0 2 3", cells(groupA, 1));
        // A group team with no finished match is still listed with all zeros, below Eastport FC's
        // 3 points.
        assertEquals("2 Northgate Rangers 0 0 0 0 0 0", cells(groupA, 2));
        assertEquals("1 Kingsbridge FC 1 1 0 0 1 3", cells(groupB, 1));
        // Group B's table has five children, so four teams, and Southbank Albion's loss with a
        // goal difference of -1 puts it last.
        assertEquals("4 Southbank Albion 1 0 0 1 -1 0", cells(groupB, 4));
    }

    @Test
    public void rejectedOrRefusedReplyShowsRefreshLayout() throws Exception {
        serverDown();
        TournamentStandingsActivity activity = open(1, "Northern League", "league");
        View refresh = activity.findViewById(R.id.refresh_layout);

        waitFor("refresh layout", () -> refresh.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.scrollLayout.getVisibility());

        // A reply that refuses the request (an unknown tournament) offers the refresh too.
        serverUp();
        // Tournament 99 is not in the data, so the server answers with an unknown-id refusal
        // (statusCode 3) rather than failing. The screen treats this like a failed load and keeps
        // the scroll layout hidden.
        TournamentStandingsActivity refused = open(99, "Unknown", "league");
        waitFor("refresh layout", () -> refused.findViewById(R.id.refresh_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, refused.scrollLayout.getVisibility());
    }
}
