/*
 * Handles the server's reply to a token registration or update sent by GcmTokenRegistrar. On a
 * successful API response, it stores the registrar's token as the registration id and the current
 * version code as the app version, which lets later refreshRegistration calls skip work. Every
 * other outcome is logged to Crashlytics and reported through onRegistrationFailed. The listener
 * is optional and is checked for null before each call.
 */
package com.pellazo.elmatchandroid.ui.services;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.crashlytics.android.Crashlytics;
import com.pellazo.elmatchandroid.api.model.ApiResponse;
import com.pellazo.elmatchandroid.core.AppSettings;

import java.util.Date;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class RegistrationResponseHandler extends JsonHttpResponseHandler
{
    final GcmTokenRegistrar registrar;

    RegistrationResponseHandler(GcmTokenRegistrar registrar)
    {
        this.registrar = registrar;
    }

    /**
     * Empty body: no work is needed once the request ends.
     */
    @Override
    public void onFinish()
    {
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response)
    {
        // With a null body, neither listener method is called; unparsable JSON counts as a failure.
        if (response != null)
        {
            try
            {
                if (new ApiResponse(response).isSuccess())
                {
                    // Both values are saved only here, so a failed registration leaves the old id
                    // and version in place, and the next refreshRegistration fetches again.
                    AppSettings.getInstance().setRegistrationId(registrar.token);
                    AppSettings.getInstance().setAppVersion(AppSettings.getVersionCode());
                    if (registrar.listener != null)
                    {
                        registrar.listener.onRegistrationSucceeded();
                    }
                } else
                {
                    Crashlytics.log(1, "RegistrationFailure",
                            "Date: " + new Date().toString() +
                                    " StatusCode: " + statusCode +
                                    " response: " + response);

                    if (registrar.listener != null)
                    {
                        registrar.listener.onRegistrationFailed();
                    }
                }
            } catch (JSONException e)
            {
                Crashlytics.logException(e);
                if (registrar.listener != null)
                {
                    registrar.listener.onRegistrationFailed();
                }
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable)
    {
        // Transport and HTTP errors arrive here with the raw body text, which is logged with the
        // status code.
        Crashlytics.log(1, "RegistrationFailure", "Date: " + new Date().toString()
                + " StatusCode: " + statusCode + " ResponseBody: " + responseString);

        if (registrar.listener != null)
        {
            registrar.listener.onRegistrationFailed();
        }
    }
}
