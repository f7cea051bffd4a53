/*
 * Builds the JSON body that follows a tournament, with the registration id and tournament id set
 * through setters before toJson.
 */
package com.pellazo.elmatchandroid.api.model;

import org.json.JSONException;
import org.json.JSONObject;

public class TournamentFollowRequest {

    private String deviceRegistrationId;

    private long tournamentId;

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("deviceRegistrationId", deviceRegistrationId);
        // Always written. An unset id is sent as 0.
        json.put("tournamentId", tournamentId);
        return json;
    }

    public void setDeviceRegistrationId(String deviceRegistrationId) {
        this.deviceRegistrationId = deviceRegistrationId;
    }

    public void setTournamentId(long tournamentId) {
        this.tournamentId = tournamentId;
    }
}
