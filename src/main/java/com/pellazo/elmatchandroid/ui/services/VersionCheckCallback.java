/*
 * Receives the version reply requested by AppVersionService. It stores the newest version, its
 * required flag and the check time in AppSettings, then re-runs checkForUpdate.
 */
package com.pellazo.elmatchandroid.ui.services;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.crashlytics.android.Crashlytics;
import com.pellazo.elmatchandroid.api.model.VersionResponse;
import com.pellazo.elmatchandroid.core.AppSettings;

import java.util.Date;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class VersionCheckCallback extends JsonHttpResponseHandler
{
    final AppVersionService manager;

    VersionCheckCallback(AppVersionService manager)
    {
        this.manager = manager;
    }

    @Override
    public void onFinish()
    {
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response)
    {
        try
        {
            VersionResponse apiResponse = new VersionResponse(response);

            // A non-success reply or a failed request records nothing, so the old check date
            // leaves the next request due.
            if (apiResponse.getResponse().isSuccess())
            {
                AppSettings.getInstance().setLatestServerAppVersion(apiResponse.getCurrentVersion().intValue());
                AppSettings.getInstance().setLatestServerAppVersionRequired(apiResponse.getRequired().booleanValue());
                AppSettings.getInstance().setLastServerAppVersionCheckDate(new Date().getTime());

                // Check again because we updated the response info above
                manager.checkForUpdate();
            }
        } catch (JSONException e)
        {
            Crashlytics.logException(e);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable)
    {

    }
}
