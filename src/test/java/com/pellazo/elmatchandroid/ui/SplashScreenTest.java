/*
 * Starts SplashScreen in three situations: no active network, a device without a stored
 * registration id, and a stored id the server does not know. The offline case is checked right
 * after setup, while the other two wait for registration to end. Each then checks the dialog or
 * the next screen, the stored id, and that the splash finishes.
 */
package com.pellazo.elmatchandroid.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;

import com.pellazo.elmatchandroid.AppTestBase;
import com.pellazo.elmatchandroid.R;
import com.pellazo.elmatchandroid.core.AppSettings;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class SplashScreenTest extends AppTestBase {

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void offlineShowsConnectivityErrorAndCloseFinishes() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline.
        shadowOf(manager).setActiveNetworkInfo(null);

        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();

        // The dialog already exists when setup returns, so no waiting is needed.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(text(R.string.connectivity_error_dialog_title), shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void unregisteredDeviceRegistersAndOpensMatchList() throws Exception {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();

        waitFor("registration", () -> AppSettings.getInstance().getRegistrationId() != null);
        String id = AppSettings.getInstance().getRegistrationId();
        // Status code 0 from a tournaments request sent with the new id shows that the server
        // accepts it.
        assertEquals(0, post("tournaments", new JSONObject().put("deviceRegistrationId", id)).getInt("statusCode"));
        // Once registration succeeds, the current version code is stored as the app version.
        assertEquals(AppSettings.getVersionCode(), AppSettings.getInstance().getAppVersion());
        assertTrue(splash.isFinishing());
        assertEquals(MatchListFragmentActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusedRegistrationShowsErrorDialog() throws Exception {
        // A stored id the server never registered, from an older app version, takes the update path.
        AppSettings.getInstance().setRegistrationId("unknown-device");

        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();

        waitFor("error dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(text(R.string.error_message), shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(splash.isFinishing());
        // The refused id stays stored.
        assertEquals("unknown-device", AppSettings.getInstance().getRegistrationId());
    }
}
