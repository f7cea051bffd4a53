/*
 * Turns incoming GCM messages into match notifications. onMessageReceived takes the JSON held
 * under the "CCS" extra. showMatchNotification builds the title from the two team names and the
 * text from the match time, and tapping the notification opens MatchListFragmentActivity. Messages
 * that cannot be parsed are logged to Crashlytics and dropped without a notification.
 */
package com.pellazo.elmatchandroid.ui.services;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.crashlytics.android.Crashlytics;
import com.pellazo.elmatchandroid.R;
import com.pellazo.elmatchandroid.core.PellaZoApplication;
import com.pellazo.elmatchandroid.ui.MatchListFragmentActivity;
import com.pellazo.elmatchandroid.util.DateUtils;
import com.google.android.gms.gcm.GcmListenerService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listen for GCM messages.
 */
public class PellaZoGcmListenerService extends GcmListenerService
{
    /**
     * Fetched again from the system on every notification, so its previous value is never relied
     * on.
     */
    private NotificationManager notificationManager;

    /**
     * This is called when a GCM is received from the API.
     *
     * @param from The GCM message sender id.
     * @param extras Bundle containing key/value pairs of extras.
     */
    @Override
    public void onMessageReceived(String from, Bundle extras)
    {
        String jsonString = extras.getString("CCS");

        // messages from subscribed topics are ignored
        if (!from.startsWith("/topics/"))
        {
            showMatchNotification(jsonString);
        }
    }

    /**
     * Shows a notification for the match described by the given JSON string.
     *
     * @param matchJsonString JSON string containing new match information.
     */
    private void showMatchNotification(String matchJsonString)
    {
        String notificationTitle;
        String notificationText;

        try
        {
            JSONObject matchJson = new JSONObject(matchJsonString);
            notificationTitle = matchJson.getString("homeTeamName") + " - " + matchJson.getString("awayTeamName");

            // The input pattern expects a numeric time-zone offset at the end, such as +0000. The
            // output is 12-hour time with an AM/PM marker, such as 07:30 PM, with US locale so the
            // markers stay in English.
            SimpleDateFormat dateIn = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
            Date matchDate = dateIn.parse(matchJson.getString("matchDate"));
            SimpleDateFormat dateOut = new SimpleDateFormat("hh:mm a", Locale.US);
            String time = dateOut.format(matchDate);

            // Whenever DateUtils.isSameDayOfMonth is false, the tomorrow text is used, so every
            // other case falls into that branch.
            if (DateUtils.isSameDayOfMonth(matchDate))
            {
                notificationText = getResources().getString(R.string.notification_message_today_match) + " " + time;
            } else
            {
                notificationText = getResources().getString(R.string.notification_message_tomorrow_match) + " " + time;
            }

        } catch (JSONException e)
        {
            // A missing JSON key or an unparsable date both return here before any notification is
            // built.
            Crashlytics.logException(e);
            return;
        } catch (ParseException e)
        {
            Crashlytics.logException(e);
            return;
        }

        notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

        Intent intent = new Intent(this, MatchListFragmentActivity.class);
        // Request code 0 and no flags, so every notification shares the same PendingIntent for
        // this activity.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, 0);

        // Support library notification builder for backwards compatibility
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this).setSmallIcon(getNotificationIcon()).setTicker(notificationTitle)
                .setContentTitle(notificationTitle).setStyle(new NotificationCompat.BigTextStyle().bigText(notificationText)).setContentText(notificationText);

        Bitmap bm = BitmapFactory.decodeResource(PellaZoApplication.getAppContext().getResources(),
                R.drawable.ic_launcher);

        mBuilder.setLargeIcon(bm);
        mBuilder.setColor(getResources().getColor(android.R.color.black));
        mBuilder.setAutoCancel(true);
        mBuilder.setDefaults(NotificationCompat.DEFAULT_ALL);
        mBuilder.setContentIntent(contentIntent);

        // A random id keeps each notification separate instead of replacing the previous one; two
        // equal ids would still replace each other.
        notificationManager.notify(new Random().nextInt(), mBuilder.build());
    }

    /**
     * API 21 and above gets the white icon drawable, and older versions get the launcher icon.
     */
    private int getNotificationIcon()
    {
        boolean useWhiteIcon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
        return useWhiteIcon ? R.drawable.ic_notifications_active_white_24dp : R.drawable.ic_launcher;
    }
}
