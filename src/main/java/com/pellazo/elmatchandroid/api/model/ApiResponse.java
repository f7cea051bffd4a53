/*
 * Wraps the status block shared by every server reply: a numeric status code and, when sent, a
 * list of FieldError entries. The response classes build one first and read isSuccess before
 * parsing anything else.
 */
package com.pellazo.elmatchandroid.api.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiResponse {

    private int statusCode;
    /**
     * Holds FieldError objects. Null, not empty, when the reply has no fieldErrors key.
     */
    private List fieldErrors;


    public ApiResponse(JSONObject json) throws JSONException {
        // A missing statusCode key throws JSONException, so every reply must carry it.
        statusCode = json.getInt("statusCode");
        if (json.has("fieldErrors")) {
            JSONArray array = json.getJSONArray("fieldErrors");
            fieldErrors = new ArrayList();
            for (int i = 0; i < array.length(); i++) {
                fieldErrors.add(new FieldError(array.getJSONObject(i)));
            }
        }

    }


    public boolean isSuccess() {
        // Only a status code of 0 counts as success. Any other value, negative included, is a
        // failure.
        return statusCode == 0;
    }

}
