/*
 * Holds the values for a device registration call and turns them into a JSON body with toJson;
 * every field is set once in the constructor and is never changed afterward.
 */
package com.pellazo.elmatchandroid.api.model;

import org.json.JSONException;
import org.json.JSONObject;

public class RegistrationRequest {
    private String deviceInfo;
    private String deviceRegistrationId;

    private int appVersion;
    private String newDeviceRegistrationId;

    /**
     * deviceGateway starts at 1 and has no setter, so toJson always writes 1 for it.
     */
    private int deviceGateway = 1;

    public RegistrationRequest(String deviceRegistrationId, String newDeviceRegistrationId, int appVersion, String deviceInfo)
    {
        this.deviceRegistrationId = deviceRegistrationId;
        this.newDeviceRegistrationId = newDeviceRegistrationId;
        this.appVersion = appVersion;
        this.deviceInfo = deviceInfo;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("deviceRegistrationId", deviceRegistrationId);
        json.put("newDeviceRegistrationId", newDeviceRegistrationId);
        json.put("deviceGateway", deviceGateway);
        json.put("appVersion", appVersion);
        return json;
    }
}
