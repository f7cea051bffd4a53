package com.pellazo.elmatchandroid.ui.services;

/**
 * Listen for GCM registration events.
 */
public interface RegistrationListener
{
    /**
     * Called after the server accepts the token.
     */
    void onRegistrationSucceeded();

    /**
     * Called when the token fetch or server registration fails.
     */
    void onRegistrationFailed();
}
