/*
 * Runs Match through three checks under Robolectric so that string resources resolve: the score
 * text, the status text and the upcoming and reminder-window flags. Each case builds a Match from
 * JSON whose kick-off is set relative to the current clock, so each result depends on that offset
 * and not on a fixed date.
 */
package com.pellazo.elmatchandroid.api.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.pellazo.elmatchandroid.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MatchTest {

    /**
     * Formats now plus the offset (minutes times 60000 ms, in long arithmetic) as an ISO date with
     * a numeric zone. It then sets the id, the date and both teams over the extra JSON, so extra
     * can only add fields such as scores, status or timer.
     */
    private static Match match(long minutesFromNow, String extra) throws Exception {
        String date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US)
                .format(new Date(System.currentTimeMillis() + minutesFromNow * 60000));
        JSONObject json = new JSONObject(extra).put("id", 1).put("matchDateString", date)
                .put("homeTeamId", 1).put("homeTeamName", "Home").put("awayTeamId", 2).put("awayTeamName", "Away");
        return new Match(json);
    }

    @Test
    public void scoreTextShowsAwayFirstWithPenalties() throws Exception {
        // A kick-off one day ahead, and a started match with only a home score, both show the
        // blank "- : -".
        assertEquals("- : -", match(60 * 24, "{}").getScoreText());
        assertEquals("- : -", match(-60, "{\"homeTeamScore\": 1}").getScoreText());
        // Away side first: away score 1 with away penalties 3 reads "1 (3)", then home penalties 4
        // and home score 1 read "(4) 1".
        assertEquals("1 (3) : (4) 1", match(-180, "{\"homeTeamScore\": 1, \"awayTeamScore\": 1,"
                + " \"penaltyHomeTeamScore\": 4, \"penaltyAwayTeamScore\": 3}").getScoreText());
    }

    @Test
    public void statusTextFollowsTheStatusTimerAndKickOff() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        assertEquals(app.getString(R.string.match_status_ft), match(-120, "{\"matchEventStatus\": \"FT\"}").getStatusText());
        assertEquals(app.getString(R.string.match_status_minute) + " 63", match(-70, "{\"matchEventStatus\": \"live\", \"matchTimer\": \"63\"}").getStatusText());
        assertEquals(app.getString(R.string.match_status_start_soon), match(30, "{}").getStatusText());
        assertEquals("", match(120, "{}").getStatusText());
    }

    @Test
    public void reminderWindowsCloseEightAndTwentyFourHoursAhead() throws Exception {
        Match inTenHours = match(600, "{}");
        // Ten hours ahead, the eight-hour check is true and the twenty-four-hour check is false.
        assertTrue(inTenHours.isUpcoming());
        assertTrue(inTenHours.isStartedWithinEightHours());
        assertFalse(inTenHours.isStartedWithinTwentyFourHours());
        assertFalse(match(-10, "{}").isUpcoming());
    }
}
