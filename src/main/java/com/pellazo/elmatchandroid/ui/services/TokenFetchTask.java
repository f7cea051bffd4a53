/*
 * Fetches a GCM token off the main thread and then hands it to the registrar. doInBackground
 * stores the token on the shared GcmTokenRegistrar. onPostExecute then runs on the main thread and
 * sends the token to the server, as a new registration or as an update depending on the register
 * flag.
 */
package com.pellazo.elmatchandroid.ui.services;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.crashlytics.android.Crashlytics;
import com.pellazo.elmatchandroid.core.PellaZoApplication;
import com.google.android.gms.iid.InstanceID;

import java.util.Date;

class TokenFetchTask extends AsyncTask<Object, Object, Boolean>
{
    final GcmTokenRegistrar registrar;
    final boolean register;

    TokenFetchTask(GcmTokenRegistrar registrar, boolean register)
    {
        this.registrar = registrar;
        this.register = register;
    }

    @Override
    protected Boolean doInBackground(Object... params)
    {
        return fetchToken(params);
    }

    @Override
    protected void onPostExecute(Boolean result)
    {
        onTokenFetched(result);
    }

    /**
     * The InstanceID is created once and reused by the registrar. Any exception, including an
     * interrupted sleep or a failing getToken, is logged and turns the result to false.
     */
    protected Boolean fetchToken(Object... params)
    {
        Boolean result = true;
        try
        {
            if (registrar.instanceId == null)
            {
                registrar.instanceId = InstanceID.getInstance(PellaZoApplication.getAppContext());
            }

            // Wait briefly before requesting the token
            Thread.sleep(2000);
            registrar.token = registrar.instanceId.getToken(GcmTokenRegistrar.senderId, "GCM", null);
        } catch (Exception e)
        {
            Crashlytics.logException(e);
            result = false;
        }

        return result;
    }

    protected void onTokenFetched(Boolean result)
    {
        // A null or empty token counts as failure even when no exception occurred.
        if (result && (!TextUtils.isEmpty(registrar.token)))
        {
            if (register)
            {
                registrar.sendTokenToServer();
            } else
            {
                registrar.updateTokenOnServer();
            }
        } else
        {
            // A failure is logged both as a message and as a recorded exception before the
            // listener, if any, is told.
            Crashlytics.log(
                    "Registration, getToken failed Date: "
                            + new Date() +
                            " Result: " + result +
                            " regId: " + registrar.token);

            Crashlytics.logException(new Throwable(
                    "Registration, getToken failed Date: "
                            + new Date() +
                            " Result: " + result +
                            " regId: " + registrar.token));

            if (registrar.listener != null)
            {
                registrar.listener.onRegistrationFailed();
            }
        }
    }
}
