/*
 * Holds a team id and name. It is filled either from JSON with both keys required, or through the
 * setters on an instance built with the no-arg constructor.
 */
package com.pellazo.elmatchandroid.api.model;

import org.json.JSONException;
import org.json.JSONObject;

public class Team {

    private long teamId;
    private String teamName;

    public Team() {

    }

    /**
     * Both teamId and teamName must be present, or JSONException is thrown.
     */
    public Team(JSONObject json) throws JSONException {
        teamId = json.getLong("teamId");
        teamName = json.getString("teamName");
    }

    public long getTeamId() {
        return teamId;
    }

    public void setTeamId(long teamId) {
        this.teamId = teamId;
    }


    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }
}
