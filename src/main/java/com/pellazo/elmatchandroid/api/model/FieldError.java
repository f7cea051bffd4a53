/*
 * Holds one field-level error from a server reply: the field name and its message.
 */
package com.pellazo.elmatchandroid.api.model;

import org.json.JSONException;
import org.json.JSONObject;

public class FieldError {
    private String field;
    private String errorMessage;

    /**
     * Both keys are required. A missing one throws JSONException, which fails the enclosing
     * ApiResponse parse.
     */
    public FieldError (JSONObject json) throws JSONException {
        this.field = json.getString("field");
        this.errorMessage = json.getString("errorMessage");
    }
}
