/*
 * Parses a reply that lists teams. The Team list is built only when the status is success and the
 * key is present.
 */
package com.pellazo.elmatchandroid.api.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeamsResponse {

    private ApiResponse response;
    private List teams;

    public TeamsResponse(JSONObject json) throws JSONException {
        response = new ApiResponse(json);
        if (response.isSuccess() && json.has("teams")) {
            // Null rather than empty when the reply failed or had no teams key.
            teams = new ArrayList();
            JSONArray teamArray = json.getJSONArray("teams");
            for (int i = 0; i < teamArray.length(); i++) {
                // A Team missing teamId or teamName throws JSONException and fails the whole
                // reply.
                teams.add(new Team(teamArray.getJSONObject(i)));
            }
        }
    }

    public ApiResponse getResponse() {
        return response;
    }

    public List getTeams() {
        return teams;
    }
}
