/*
 * Parses a reply that says whether the device is subscribed and, if so, its Subscription flags.
 */
package com.pellazo.elmatchandroid.api.model;

import org.json.JSONException;
import org.json.JSONObject;

public class SubscriptionResponse {

    private ApiResponse response;
    /**
     * Starts false and becomes true only when the reply succeeded and isUserSubscribed is present
     * and true.
     */
    private Boolean userSubscribed = false;
    private Subscription subscription;

    public SubscriptionResponse(JSONObject json) throws JSONException {
        response = new ApiResponse(json);
        // The conditions short-circuit, so getBoolean runs only after the status is success and
        // the key is present.
        if (response.isSuccess() &&
                json.has("isUserSubscribed") &&
                json.getBoolean("isUserSubscribed")) {
            userSubscribed = true;
            if (json.has("subscription")) {
                // Parsed only for a subscribed user. Otherwise subscription stays null, even when
                // the JSON holds the object.
                subscription = new Subscription(json.getJSONObject("subscription"));
            }
        }
    }


    public ApiResponse getResponse() {
        return response;
    }

    public Boolean getUserSubscribed() {
        return userSubscribed;
    }

    public Subscription getSubscription() {
        return subscription;
    }
}
