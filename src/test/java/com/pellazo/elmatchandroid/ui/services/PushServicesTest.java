/*
 * Tests the push-message service and the token-refresh service. receive() hands the message
 * service an intent with a sender and a JSON match message and runs one start command. It then
 * returns every notification posted so far, so counts add up across calls within one test. Match
 * messages are built with a kick-off at 18:30 local time on a chosen day. The token tests check
 * that subscriptions follow a refreshed registration id, and that a refused refresh keeps the old
 * id.
 */
package com.pellazo.elmatchandroid.ui.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.pellazo.elmatchandroid.AppTestBase;
import com.pellazo.elmatchandroid.R;
import com.pellazo.elmatchandroid.core.AppSettings;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class PushServicesTest extends AppTestBase {

    private static List<Notification> receive(String from, String message) {
        // The sender goes in the from extra and the JSON message text in the CCS extra.
        Intent intent = new Intent().putExtra("from", from).putExtra("CCS", message);
        Robolectric.buildService(PellaZoGcmListenerService.class, intent).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // getAllNotifications returns every notification posted so far in the test, not only those
        // from this call.
        return shadowOf(manager).getAllNotifications();
    }

    private static String matchMessage(int daysAhead) throws Exception {
        // Kick-off is today plus daysAhead at 18:30 in the default zone, with the seconds left as
        // they are now; the pattern appends the zone offset as a sign and four digits.
        Calendar kickOff = Calendar.getInstance();
        kickOff.add(Calendar.DATE, daysAhead);
        kickOff.set(Calendar.HOUR_OF_DAY, 18);
        kickOff.set(Calendar.MINUTE, 30);
        return new JSONObject().put("homeTeamName", "Harbor City").put("awayTeamName", "Eastport FC")
                .put("matchDate", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).format(kickOff.getTime())).toString();
    }

    private static String text(Notification notification) {
        return notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    @Test
    public void matchMessagePostsNotificationForTodayOrAnotherDay() throws Exception {
        Context app = RuntimeEnvironment.getApplication();

        List<Notification> posted = receive("1234567", matchMessage(0));
        assertEquals(1, posted.size());
        assertEquals("Harbor City - Eastport FC", posted.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // Today's text is the today string followed by the time in 12-hour form with AM/PM, so
        // 18:30 shows as 06:30 PM.
        assertEquals(app.getString(R.string.notification_message_today_match) + " 06:30 PM", text(posted.get(0)));

        posted = receive("1234567", matchMessage(2));
        // The earlier notification is still posted, so the list now holds two. The check accepts
        // either one starting with the tomorrow text, so it does not rely on the list's order.
        assertEquals(2, posted.size());
        assertTrue(text(posted.get(0)).startsWith(app.getString(R.string.notification_message_tomorrow_match))
                || text(posted.get(1)).startsWith(app.getString(R.string.notification_message_tomorrow_match)));
    }

    @Test
    public void topicAndMalformedMessagesPostNothing() throws Exception {
        // A topic sender, a message with only the home team name, and a message whose + characters
        // are turned into @ must each post nothing.
        assertTrue(receive("/topics/news", matchMessage(0)).isEmpty());
        assertTrue(receive("1234567", new JSONObject().put("homeTeamName", "Harbor City").toString()).isEmpty());
        assertTrue(receive("1234567", matchMessage(0).replace("+", "@")).isEmpty());
    }

    @Test
    public void tokenRefreshMovesSubscriptionsToTheNewToken() throws Exception {
        register();
        post("saveTeamSubscription", deviceRequest().put("teamId", 3).put("oneHour", true).put("eightHour", false).put("twentyFourHour", false));
        post("subscribeMatch", deviceRequest().put("matchEventId", 106).put("oneHour", true).put("eightHour", false).put("twentyFourHour", false));

        // Once the instance-id service has run, the stored id must change, and the new id must own
        // the old id's team and match subscriptions.
        Robolectric.buildService(PellaZoInstanceIDListenerService.class).create().startCommand(0, 1);

        waitFor("the new registration", () -> !DEVICE.equals(AppSettings.getInstance().getRegistrationId()));
        JSONObject newDevice = new JSONObject().put("deviceRegistrationId", AppSettings.getInstance().getRegistrationId());
        assertEquals(3, post("myTeams", newDevice).getJSONArray("teams").getJSONObject(0).getInt("teamId"));
        assertTrue(post("match", newDevice.put("matchEventId", 106)).getBoolean("isUserSubscribed"));
        // The old id is no longer known to the server, which refuses an unknown device with
        // statusCode 2.
        assertEquals(2, post("myTeams", deviceRequest()).getInt("statusCode"));
    }

    @Test
    public void refusedTokenRefreshKeepsTheOldIdAndSchedulesItsOneRetry() throws Exception {
        AppSettings.getInstance().setRegistrationId("unknown-device");
        // get() returns the service instance, so its retryAllowed flag can be read after the start
        // command.
        PellaZoInstanceIDListenerService service = Robolectric.buildService(PellaZoInstanceIDListenerService.class).create().get();
        service.onStartCommand(new Intent(), 0, 1);

        // The refresh for an id the server does not know is refused. The test waits until
        // retryAllowed has been cleared and then requires the stored id to be unchanged.
        waitFor("the retry", () -> !service.retryAllowed);
        assertEquals("unknown-device", AppSettings.getInstance().getRegistrationId());
    }
}
