/*
 * Holds one tournament parsed from JSON with its id, name, type and optional list of matches.
 * DayResponse and TournamentsResponse build these for each array entry.
 */
package com.pellazo.elmatchandroid.api.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Tournament {
    
    private long tournamentId;
    private String tournamentName;
    private String tournamentType;
    private List matchEvents;
    
    public Tournament(JSONObject json) throws JSONException {
        // tournamentId is the only required key. Its absence throws JSONException.
        tournamentId = json.getLong("tournamentId");
        // Name and type are null, not empty, when absent. Match instead uses empty text for the
        // same fields.
        tournamentName = json.has("tournamentName") ? json.getString("tournamentName") : null;
        tournamentType = json.has("tournamentType") ? json.getString("tournamentType") : null;
        if (json.has("matchEvents")) {
            // Created only when matchEvents is present, so a tournament without matches has a null
            // list.
            matchEvents = new ArrayList();
            JSONArray eventArray = json.getJSONArray("matchEvents");
            for (int i = 0; i < eventArray.length(); i++) {
                // Each entry must satisfy Match's required keys, or the whole tournament fails to
                // parse.
                matchEvents.add(new Match(eventArray.getJSONObject(i)));
            }
        }
    }


    public long getTournamentId() {
        return tournamentId;
    }

    public String getTournamentName() {
        return tournamentName;
    }

    public String getTournamentType() {
        return tournamentType;
    }

    public List getMatchEvents() {
        return matchEvents;
    }
}
