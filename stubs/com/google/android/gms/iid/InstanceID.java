/*
 * Stand-in for Google Play services' InstanceID, which is not served here: one instance per app,
 * whose getToken makes a new random token on the device, with no Google server.
 */
package com.google.android.gms.iid;

import android.content.Context;
import android.os.Bundle;

import java.util.UUID;

public class InstanceID {
    private static InstanceID instance;

    public static synchronized InstanceID getInstance(Context context) {
        if (instance == null) {
            instance = new InstanceID();
        }
        return instance;
    }

    public String getToken(String authorizedEntity, String scope, Bundle options) {
        return scope + ":" + authorizedEntity + ":" + UUID.randomUUID();
    }
}
