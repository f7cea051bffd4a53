/*
 * Builds the JSON body that carries only the device registration id, set through the setter before
 * toJson is called.
 */
package com.pellazo.elmatchandroid.api.model;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceIdRequest {

    private String deviceRegistrationId;


    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        // Sends whatever the setter last stored, so the setter must run before this call.
        json.put("deviceRegistrationId", deviceRegistrationId);
        return json;
    }

    public void setDeviceRegistrationId(String deviceRegistrationId) {
        this.deviceRegistrationId = deviceRegistrationId;
    }
}
