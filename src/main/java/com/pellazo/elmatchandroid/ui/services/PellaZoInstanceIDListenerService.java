package com.pellazo.elmatchandroid.ui.services;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.iid.InstanceIDListenerService;

import java.util.Date;

/**
 * Runs when the Instance ID token changes and sends the new token to the server through the update
 * path.
 */
public class PellaZoInstanceIDListenerService extends InstanceIDListenerService
{
    /**
     * Only one retry per service instance. InstanceIdRefreshListener clears this flag before it
     * schedules the retry.
     */
    boolean retryAllowed = true;

    GcmTokenRegistrar registrar;

    /**
     * Called if InstanceID token is updated.
     */
    @Override
    public void onTokenRefresh()
    {
        // Fetch updated Instance ID token and notify our app's server of any changes.
        Crashlytics.log(1, "InstanceIDListenerService",
                "Token refreshed Date: " + new Date().toString());

        // The registrar is kept in a field so that RetryRunnable can call it again.
        registrar = new GcmTokenRegistrar(new InstanceIdRefreshListener(this));
        registrar.forceRefresh();
    }
}
