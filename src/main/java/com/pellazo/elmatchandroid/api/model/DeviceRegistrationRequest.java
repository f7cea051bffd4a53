/*
 * Builds the JSON body that registers a device, carrying its registration id, a fixed gateway
 * value and the app version number.
 */
package com.pellazo.elmatchandroid.api.model;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceRegistrationRequest {

    private String deviceRegistrationId;
    private String unusedDetails;
    /**
     * Starts at 1 and no setter changes it, so every request sends 1.
     */
    private int deviceGateway = 1;
    private int appVersion;

    /**
     * Stores the id, version and details exactly as given, with no checks on null or range.
     */
    public DeviceRegistrationRequest(String aDeviceRegistrationId, int aVersion, String details) {
        this.deviceRegistrationId = aDeviceRegistrationId;
        this.appVersion = aVersion;
        this.unusedDetails = details;
    }

    /**
     * Writes three keys: deviceRegistrationId, deviceGateway and appVersion. The details string
     * passed to the constructor is not among them.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("deviceRegistrationId", deviceRegistrationId);
        json.put("deviceGateway", deviceGateway);
        json.put("appVersion", appVersion);
        return json;
    }
}
