/*
 * Parses the app-version reply. On success, with an appVersion object present, it reads the
 * current version number and whether an update is required.
 */
package com.pellazo.elmatchandroid.api.model;

import org.json.JSONException;
import org.json.JSONObject;

public class VersionResponse {

    private ApiResponse response;
    /**
     * Null when the reply failed or had no appVersion object.
     */
    private Integer currentVersion;
    /**
     * Starts false, so a failed or incomplete reply reads as no required update.
     */
    private Boolean required = false;


    public VersionResponse (JSONObject json) throws JSONException {
        response = new ApiResponse(json);
        if (response.isSuccess() && json.has("appVersion")) {
            JSONObject versionJson = json.getJSONObject("appVersion");
            // Inside appVersion both currentVersion and required are needed. A missing one throws
            // JSONException.
            currentVersion = versionJson.getInt("currentVersion");
            required = versionJson.getBoolean("required");
        }
    }

    public ApiResponse getResponse() {
        return response;
    }

    public Integer getCurrentVersion() {
        return currentVersion;
    }

    public Boolean getRequired() {
        return required;
    }






}
