/*
 * Decides when to ask the server for the newest app version and when to prompt the user to update.
 * checkForUpdate compares the server version cached in AppSettings with the stored app version. It
 * requests fresh info through ApiClient when none is cached or a day has passed, and
 * VersionCheckCallback stores the reply and calls checkForUpdate again. When the server is ahead,
 * a local broadcast is sent. showUpdateDialog shows the prompt, and UpdateDialogListener calls
 * openStore when the user accepts.
 */
package com.pellazo.elmatchandroid.ui.services;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.pellazo.elmatchandroid.R;
import com.pellazo.elmatchandroid.api.ApiClient;
import com.pellazo.elmatchandroid.core.AppSettings;
import com.pellazo.elmatchandroid.core.PellaZoApplication;

import java.util.Calendar;
import java.util.Date;

public class AppVersionService
{
    private static AppVersionService instance;

    /**
     * Lazily creates the single shared instance on first call; the instance keeps no timing state
     * of its own, since all dates and versions live in AppSettings.
     */
    public static AppVersionService getInstance()
    {
        if (instance == null)
        {
            instance = new AppVersionService();
        }
        return instance;
    }

    public void checkForUpdate()
    {
        int latestServerVersion = AppSettings.getInstance().getLatestServerAppVersion();
        int currentAppVersion = AppSettings.getInstance().getAppVersion();

        // Zero means no server version has been stored yet, so a request is made without the
        // one-day throttle.
        if (latestServerVersion == 0)
        {
            requestVersionInfo();
        } else if (latestServerVersion == currentAppVersion || latestServerVersion < currentAppVersion)
        {
            if (isVersionCheckDue())
            {
                requestVersionInfo();
            }
        } else if (latestServerVersion > currentAppVersion)
        {
            // The server has a newer version: announce it at most once every three days, counted
            // from the last time the update dialog was shown.
            if (isOptionalUpdateDue())
            {
                Intent intent = new Intent("com.pellazo.AppVersionUpdate");
                LocalBroadcastManager.getInstance(PellaZoApplication.getAppContext()).sendBroadcast(intent);
            }
        }
    }

    private void requestVersionInfo()
    {
        VersionCheckCallback responseHandler = new VersionCheckCallback(this);
        ApiClient.getInstance().getVersion(responseHandler);
    }

    /**
     * Due when no check was ever recorded (stored as 0) or the last one is more than one calendar
     * day old. Example: last check yesterday at 10:00 and now 11:00, so the limit is yesterday at
     * 11:00, the last check is before it, and the check is due.
     */
    private boolean isVersionCheckDue()
    {
        boolean requestVersion = true;
        long lastVersionCheckDate = AppSettings.getInstance().getLastServerAppVersionCheckDate();

        if (lastVersionCheckDate != 0)
        {
            Calendar dateLimit = Calendar.getInstance();
            dateLimit.add(Calendar.DATE, -1);

            if (lastVersionCheckDate >= dateLimit.getTimeInMillis())
            {
                requestVersion = false;
            }
        }

        return requestVersion;
    }

    /**
     * Same rule as isVersionCheckDue with a three-day window, applied to the last time the update
     * dialog was shown.
     */
    private boolean isOptionalUpdateDue()
    {
        boolean displayAlert = true;
        long lastAppVersionAlertDate = AppSettings.getInstance().getLastAppVersionAlertDate();

        if (lastAppVersionAlertDate != 0)
        {
            Calendar dateLimit = Calendar.getInstance();
            dateLimit.add(Calendar.DATE, -3);

            if (lastAppVersionAlertDate >= dateLimit.getTimeInMillis())
            {
                displayAlert = false;
            }
        }

        return displayAlert;
    }

    /*
     * Shows the YesNo Dialog asking whether the User wants to download and install the update
     */
    public void showUpdateDialog(Activity activity)
    {
        if (activity == null || activity.isFinishing())
        {
            return;
        }

        boolean isUpdateRequired = AppSettings.getInstance().isLatestServerAppVersionRequired();
        // A required update bypasses the three-day throttle, so it is shown on every call.
        if (isUpdateRequired || isOptionalUpdateDue())
        {
            // The alert date is saved before the dialog appears, which starts the next three-day
            // window even if the user never answers.
            AppSettings.getInstance().setLastAppVersionAlertDate(new Date().getTime());
            UpdateDialogListener listener = new UpdateDialogListener(this, activity, isUpdateRequired);

            // Ask the user if he / she wants to upgrade
            AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(
                    R.string.app_version_update_dialog_title);

            if (isUpdateRequired)
            {
                builder.setMessage(R.string.app_version_required_update_dialog_text);
            } else
            {
                builder.setMessage(R.string.app_version_optional_update_dialog_text);
            }

            // Both buttons share one listener, which tells them apart by the button id it
            // receives.
            builder.setPositiveButton(R.string.app_version_update_dialog_update_btn_text, listener).setNegativeButton(
                    R.string.app_version_update_dialog_later_btn_text, listener);
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

    /**
     * Returns false only when no installed app can handle the intent; any other exception
     * propagates to the caller.
     */
    private boolean tryStartActivity(Intent aIntent, Activity activity)
    {
        boolean result = false;
        try
        {
            activity.startActivity(aIntent);
            result = true;
        } catch (ActivityNotFoundException e)
        {
            // No activity can handle the intent; reported through the return value
        }
        return result;
    }

    /**
     * Tries the store app's market link first, then the same page over https in a browser, and
     * shows a toast if neither opens. The same intent object is reused with only its data
     * replaced.
     */
    final void openStore(Activity activity)
    {
        Intent intent = new Intent(Intent.ACTION_VIEW);

        // Try Google play (market protocol)
        intent.setData(Uri.parse("market://details?id=" + AppSettings.getPackageName()));
        if (!tryStartActivity(intent, activity))
        {
            // Market (Google play) app seems not installed, let's try to open a webbrowser (https www protocol)
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id="
                    + AppSettings.getPackageName()));
            if (!tryStartActivity(intent, activity))
            {
                // Well if this also fails, we have run out of options, inform the user.
                Toast.makeText(activity, "Could not open Android market, please install the market app.",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

}
