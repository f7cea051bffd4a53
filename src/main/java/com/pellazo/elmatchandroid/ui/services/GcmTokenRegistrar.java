/*
 * Obtains a GCM token and registers it with the app's server. refreshRegistration or forceRefresh
 * starts a TokenFetchTask, which stores the token in the token field. The task then calls
 * sendTokenToServer for a first registration or updateTokenOnServer otherwise.
 * RegistrationResponseHandler reads the same token to persist it and reports the outcome to the
 * listener.
 */
package com.pellazo.elmatchandroid.ui.services;

import android.os.Build;
import android.text.TextUtils;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.pellazo.elmatchandroid.api.ApiClient;
import com.pellazo.elmatchandroid.core.AppSettings;
import com.google.android.gms.iid.InstanceID;

public class GcmTokenRegistrar
{
    static String senderId = "YOUR_GCM_SENDER_ID";

    RegistrationListener listener;
    InstanceID instanceId;
    String token = null;

    public GcmTokenRegistrar(RegistrationListener listener)
    {
        this.listener = listener;
    }

    /**
     * Returns true when a fetch was started. With no stored registration id, a new registration is
     * made; when the stored version differs from the current version code, the existing one is
     * updated; otherwise nothing is done.
     */
    public boolean refreshRegistration()
    {
        if (TextUtils.isEmpty(AppSettings.getInstance().getRegistrationId()))
        {
            fetchToken(true);
            return true;
        } else
        {
            int registeredVersion = AppSettings.getInstance().getAppVersion();
            int currentVersion = AppSettings.getVersionCode();
            if (registeredVersion != currentVersion)
            {
                fetchToken(false);
                return true;
            } else
            {
                return false;
            }
        }
    }

    public void forceRefresh()
    {
        fetchToken(false);
    }

    private void fetchToken(boolean doRegister)
    {
        TokenFetchTask task = new TokenFetchTask(this, doRegister);
        task.execute(null, null, null);
    }

    final void sendTokenToServer()
    {
        String serialNumber = Build.SERIAL;

        ApiClient.getInstance().register(token, AppSettings.getVersionCode(), serialNumber, newResponseHandler());
    }

    final void updateTokenOnServer()
    {
        String serialNumber = Build.SERIAL;

        ApiClient.getInstance().updateRegistration(AppSettings.getInstance().getRegistrationId(), token,
                AppSettings.getVersionCode(), serialNumber, newResponseHandler());
    }

    private JsonHttpResponseHandler newResponseHandler()
    {
        return new RegistrationResponseHandler(this);
    }
}
