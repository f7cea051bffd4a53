/*
 * Builds the JSON body that sets a team's notification choices for this device: the one-, eight-
 * and twenty-four-hour alerts.
 */
package com.pellazo.elmatchandroid.api.model;

import com.pellazo.elmatchandroid.core.AppSettings;

import org.json.JSONException;
import org.json.JSONObject;

public class TeamNotificationRequest {

    private String deviceRegistrationId;
    private long teamId;
    private boolean oneHour;
    private boolean eightHour;
    private boolean twentyFourHour;

    public TeamNotificationRequest (long teamId, boolean oneHour, boolean eightHour, boolean twentyFourHour) {
        // Read from AppSettings when the request is built, not when toJson runs.
        deviceRegistrationId = AppSettings.getInstance().getRegistrationId();
        this.teamId = teamId;
        this.oneHour = oneHour;
        this.eightHour = eightHour;
        this.twentyFourHour = twentyFourHour;
    }

    /**
     * All three flags are always written as plain booleans. This body cannot express "no value",
     * unlike the nullable flags in Subscription and Match.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("deviceRegistrationId", deviceRegistrationId);
        json.put("teamId", teamId);
        json.put("oneHour", oneHour);
        json.put("eightHour", eightHour);
        json.put("twentyFourHour", twentyFourHour);
        return json;
    }
}
