/*
 * Parses a reply that lists tournaments. The Tournament list is built only on a successful status
 * with the tournaments key present.
 */
package com.pellazo.elmatchandroid.api.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TournamentsResponse {

    private ApiResponse response;
    private List tournaments;

    public TournamentsResponse (JSONObject json) throws JSONException {
        response = new ApiResponse(json);
        if (response.isSuccess() && json.has("tournaments")) {
            // Null rather than empty when the reply failed or had no tournaments key.
            tournaments = new ArrayList();
            JSONArray tournamentArray = json.getJSONArray("tournaments");
            for (int i = 0; i < tournamentArray.length(); i++) {
                    tournaments.add(new Tournament(tournamentArray.getJSONObject(i)));
            }
        }
    }

    public ApiResponse getResponse() {
        return response;
    }

    public List getTournaments() {
        return tournaments;
    }
}
