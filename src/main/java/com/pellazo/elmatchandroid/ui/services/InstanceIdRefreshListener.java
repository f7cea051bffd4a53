package com.pellazo.elmatchandroid.ui.services;

import android.os.Handler;

class InstanceIdRefreshListener implements RegistrationListener
{
    final PellaZoInstanceIDListenerService service;

    InstanceIdRefreshListener(PellaZoInstanceIDListenerService service)
    {
        this.service = service;
    }

    @Override
    public void onRegistrationSucceeded()
    {
        // Nothing to do
    }

    /**
     * If we get a registration refresh failure here, the refresh is tried again once per service instance,
     * after a short delay.
     */
    @Override
    public void onRegistrationFailed()
    {
        // The flag belongs to the service, so a failure of the retry itself is not retried.
        if (service.retryAllowed)
        {
            service.retryAllowed = false;

            // Allow 1 retry after a short delay
            Handler handler = new Handler();
            // new Handler() binds to the calling thread's Looper, so this must run on a thread
            // that has one.
            handler.postDelayed(new RetryRunnable(this), 2000);
        }
    }
}
