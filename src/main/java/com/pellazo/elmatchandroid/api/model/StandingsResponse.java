/*
 * Parses a standings reply. On success it reads the tournament id, an optional last-update time
 * and a list of Standing rows. formatLastUpdate turns that time into display text, or into empty
 * text when the time is missing or could not be parsed.
 */
package com.pellazo.elmatchandroid.api.model;

import com.crashlytics.android.Crashlytics;

import com.pellazo.elmatchandroid.util.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StandingsResponse {

    private ApiResponse response;
    private long tournamentId;
    /**
     * Null when the key is absent, the reply failed, or the text did not parse.
     */
    private Date lastUpdateDate;
    private List standings;

    public StandingsResponse(JSONObject json) throws JSONException {
        response = new ApiResponse(json);
        if (response.isSuccess()) {
            // Defaults to 0 when the key is absent.
            tournamentId = json.has("tournamentId") ? json.getLong("tournamentId") : 0;
            if (json.has("lastUpdateDate")) {
                // Uses the same pattern as Match: a local time followed by a numeric offset such
                // as +0300.
                SimpleDateFormat jsonDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
                try {
                    lastUpdateDate = jsonDateFormat.parse(json.getString("lastUpdateDate"));
                } catch (ParseException e) {
                    e.printStackTrace();
                    // The parse failure is reported to Crashlytics and otherwise ignored.
                    // lastUpdateDate stays null and the standings are still parsed.
                    Crashlytics.logException(e);
                }
            }
            if (json.has("standings")) {
                // Null, not empty, when the key is absent or the reply failed.
                standings = new ArrayList();
                JSONArray standingsArray = json.getJSONArray("standings");
                for (int i = 0; i < standingsArray.length(); i++) {
                    standings.add(new Standing(standingsArray.getJSONObject(i)));
                }
            }
        }
    }


    /**
     * Returns the time in US-locale 12-hour form, such as PM 08:30, then a space, then the text
     * from DateUtils.formatDisplayDate. Returns an empty string when no date is stored.
     */
    public String formatLastUpdate() {
        if (lastUpdateDate == null) {
            return "";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("a hh:mm", Locale.US);
            return sdf.format(lastUpdateDate) + " " + DateUtils.formatDisplayDate(lastUpdateDate);
        }
    }

    public ApiResponse getResponse() {
        return response;
    }

    public List getStandings() {
        return standings;
    }
}
