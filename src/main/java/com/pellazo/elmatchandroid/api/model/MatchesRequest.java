/*
 * Builds the JSON body that asks for matches, set up through setters before toJson is called.
 * Registration id, day string and offset are always written; tournament and team filters are added
 * only when set.
 */
package com.pellazo.elmatchandroid.api.model;

import org.json.JSONException;
import org.json.JSONObject;

public class MatchesRequest {

    private String deviceRegistrationId;
    private String dayString;
    private int offset;
    private long tournamentId;
    private long teamId;


    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("deviceRegistrationId", deviceRegistrationId);
        json.put("dayString", dayString);
        json.put("offset", offset);
        // A value of 0 means no tournament filter, so the key is left out. An id of 0 can
        // therefore never be sent.
        if (tournamentId != 0) {
            json.put("tournamentId", tournamentId);
        }
        // Same rule for the team filter: 0 leaves the key out.
        if (teamId != 0) {
            json.put("teamId", teamId);
        }
        return json;
    }

    public void setDeviceRegistrationId(String deviceRegistrationId) {
        this.deviceRegistrationId = deviceRegistrationId;
    }

    public void setDayString(String dayString) {
        this.dayString = dayString;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setTournamentId(long tournamentId) {
        this.tournamentId = tournamentId;
    }

    public void setTeamId(long teamId) {
        this.teamId = teamId;
    }

}
