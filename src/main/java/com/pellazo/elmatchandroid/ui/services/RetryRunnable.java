/*
 * Performs the delayed retry by forcing a new token fetch on the registrar created in
 * onTokenRefresh.
 */
package com.pellazo.elmatchandroid.ui.services;

class RetryRunnable implements Runnable
{
    final InstanceIdRefreshListener owner;

    RetryRunnable(InstanceIdRefreshListener owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        owner.service.registrar.forceRefresh();
    }
}
