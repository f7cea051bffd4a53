/*
 * Parses a reply that lists the tournaments for one day, each with its matches. The shared status
 * block is read first, and the day string and tournament list are parsed only when that status is
 * success.
 */
package com.pellazo.elmatchandroid.api.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DayResponse {

    /**
     * Always set, so callers can check success before using the other getters.
     */
    private ApiResponse response;
    private String dayString;
    private List tournaments;

    public DayResponse (JSONObject json) throws JSONException {
        response = new ApiResponse(json);
        if (response.isSuccess()) {
            // Null when the key is absent or the reply failed.
            dayString = json.has("dayString") ? json.getString("dayString") : null;
            if (json.has("tournaments")) {
                // The list is created only when the key is present. A failed reply or one without
                // tournaments leaves it null rather than empty.
                tournaments = new ArrayList();
                JSONArray tournamentArray = json.getJSONArray("tournaments");
                for (int i = 0; i < tournamentArray.length(); i++) {
                        tournaments.add(new Tournament(tournamentArray.getJSONObject(i)));
                }
            }
        }
    }


    public ApiResponse getResponse() {
        return response;
    }

    public String getDayString() {
        return dayString;
    }

    /**
     * Returns Tournament objects in the order the server sent them, or null as described above.
     */
    public List getTournaments() {
        return tournaments;
    }
}
