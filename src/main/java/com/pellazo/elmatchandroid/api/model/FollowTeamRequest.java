/*
 * Builds the JSON body for following a team, pairing the stored device registration id with a team
 * id.
 */
package com.pellazo.elmatchandroid.api.model;

import com.pellazo.elmatchandroid.core.AppSettings;

import org.json.JSONException;
import org.json.JSONObject;

public class FollowTeamRequest {

    private String deviceRegistrationId;
    private long teamId;

    /**
     * Reads the registration id from AppSettings when the object is built, so a later change there
     * does not affect it. The boxed team id is unboxed, so it must not be null.
     */
    public FollowTeamRequest(Long aTeamId) {
        this.deviceRegistrationId = AppSettings.getInstance().getRegistrationId();
        this.teamId = aTeamId;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("deviceRegistrationId", deviceRegistrationId);
        json.put("teamId", teamId);
        return json;
    }


}
