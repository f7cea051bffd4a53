/*
 * Builds the JSON body that sends the stored device registration id with one team id.
 */
package com.pellazo.elmatchandroid.api.model;

import com.pellazo.elmatchandroid.core.AppSettings;

import org.json.JSONException;
import org.json.JSONObject;

public class TeamIdRequest {


    private String deviceRegistrationId;
    private long teamId;

    /**
     * The registration id is read from AppSettings once, here. The boxed team id is unboxed, so
     * passing null fails.
     */
    public TeamIdRequest(Long aTeamId) {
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
