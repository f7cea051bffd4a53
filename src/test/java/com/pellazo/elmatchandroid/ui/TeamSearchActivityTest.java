/*
 * Tests the team search screen, which loads every team without a register() call and filters the
 * list as text is typed into inputSearch. A tapped row of the filtered list must open that team. A
 * second test starts with the server down, waits for the refresh layout and checks that tapping
 * its first child loads the list and hides the layout.
 */
package com.pellazo.elmatchandroid.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pellazo.elmatchandroid.AppTestBase;
import com.pellazo.elmatchandroid.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class TeamSearchActivityTest extends AppTestBase {

    /**
     * Inflates the row at a position and returns its team name. It reads whatever the adapter
     * holds at that moment, so after filtering, positions refer to the filtered list.
     */
    private static String name(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.team_name)).getText().toString();
    }

    @Test
    public void listsEveryTeamFiltersByNameAndOpensTheTappedTeam() throws Exception {
        TeamSearchActivity activity = Robolectric.buildActivity(TeamSearchActivity.class).setup().get();
        ListView list = activity.getListView();
        EditText input = activity.findViewById(R.id.inputSearch);

        waitFor("teams", () -> list.getAdapter() != null);
        assertEquals(13, list.getAdapter().getCount());
        assertEquals("Riverside United", name(list, 0));
        assertEquals("Ashford Borough", name(list, 12));
        assertTrue(input.isEnabled());

        // The mixed-case text cITY still matches the two names that contain City, so the filter
        // ignores case. The filtered count is awaited rather than read at once.
        input.setText("cITY");
        waitFor("filtered teams", () -> list.getAdapter().getCount() == 2);
        assertEquals("Harbor City", name(list, 0));
        assertEquals("Millbrook City", name(list, 1));

        // The opened id 11 belongs to the filtered row at position 1, so the click acts on the
        // filtered item and not on the team at that position of the full list.
        list.getAdapter().getView(1, null, list).findViewById(R.id.team_logo_name_layout).performClick();
        Intent intent = nextStartedActivity();
        assertEquals(TeamActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(11L, intent.getLongExtra("teamId", 0));
        assertEquals("Millbrook City", intent.getStringExtra("teamName"));

        // An empty search shows every team again.
        input.setText("");
        waitFor("all teams again", () -> list.getAdapter().getCount() == 13);
        assertEquals("Ashford Borough", name(list, 12));
    }

    @Test
    public void rejectedReplyShowsRefreshAndRetryLoads() throws Exception {
        serverDown();
        TeamSearchActivity activity = Robolectric.buildActivity(TeamSearchActivity.class).setup().get();
        LinearLayout refresh = activity.findViewById(R.id.refresh_layout);

        // Both conditions are awaited together: the refresh layout is visible and the progress bar
        // is GONE, which marks the failed load as finished.
        waitFor("refresh layout", () -> refresh.getVisibility() == View.VISIBLE && activity.progressBar.getVisibility() == View.GONE);

        serverUp();
        // The retry is started by clicking the layout's first child, not the layout itself.
        refresh.getChildAt(0).performClick();
        waitFor("teams", () -> activity.getListView().getAdapter() != null);
        assertEquals(13, activity.getListView().getAdapter().getCount());
        assertEquals(View.GONE, refresh.getVisibility());
    }
}
