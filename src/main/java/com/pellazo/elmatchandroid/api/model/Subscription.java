/*
 * Holds a device's three notification flags for a team. Each flag is null when its key is absent,
 * so callers can tell "not sent" apart from false.
 */
package com.pellazo.elmatchandroid.api.model;

import org.json.JSONException;
import org.json.JSONObject;

public class Subscription {

    private Boolean oneHourFlag;
    private Boolean eightHoursFlag;
    private Boolean twentyFourHoursFlag;

    /**
     * Leaves all three flags null.
     */
    public Subscription() {

    }

    public Subscription(JSONObject json) throws JSONException {
        oneHourFlag = json.has("oneHourFlag") ? json.getBoolean("oneHourFlag") : null;
        eightHoursFlag = json.has("eightHoursFlag") ? json.getBoolean("eightHoursFlag") : null;
        // Reads the lowercase key twentyFourtHoursFlag. Match reads the same flag from
        // TwentyFourtHoursFlag, so the two keys differ in case.
        twentyFourHoursFlag = json.has("twentyFourtHoursFlag") ? json.getBoolean("twentyFourtHoursFlag") : null;
    }


    public Boolean getOneHourFlag() {
        return oneHourFlag;
    }

    public Boolean getEightHoursFlag() {
        return eightHoursFlag;
    }

    public Boolean getTwentyFourHoursFlag() {
        return twentyFourHoursFlag;
    }


}
