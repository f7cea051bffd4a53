/*
 * Parses a reply holding a flat list of matches. The status block is read first, and the Match
 * list is built only on success.
 */
package com.pellazo.elmatchandroid.api.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MatchEventsResponse {

    private ApiResponse response;
    private List matchEvents;

    public MatchEventsResponse(JSONObject json) throws JSONException {
        response = new ApiResponse(json);
        // Both success and the key's presence are required. Otherwise matchEvents stays null.
        if (response.isSuccess() && json.has("matchEvents")) {
            matchEvents = new ArrayList();
            JSONArray eventArray = json.getJSONArray("matchEvents");
            for (int i = 0; i < eventArray.length(); i++) {
                // A Match that lacks any of its required keys throws JSONException here, which
                // fails the whole reply.
                matchEvents.add(new Match(eventArray.getJSONObject(i)));
            }
        }
    }

    public ApiResponse getResponse() {
        return response;
    }

    public List getMatchEvents() {
        return matchEvents;
    }
}
