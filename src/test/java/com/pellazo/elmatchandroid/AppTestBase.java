package com.pellazo.elmatchandroid;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import apiserver.ApiServer;

import com.pellazo.elmatchandroid.api.ApiClient;
import com.pellazo.elmatchandroid.core.AppSettings;
import com.pellazo.elmatchandroid.network.ConnectivityMonitor;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs each test on a fresh app: the app's singletons are dropped, and a fresh API server
 * stand-in listens on the port of the app's base address.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static final String DEVICE = "device-under-test";
    private static ApiServer server;
    private static HttpServer downServer;

    @Before
    public void startFreshApp() throws Exception {
        for (Class<?> singleton : new Class<?>[] {AppSettings.class, ConnectivityMonitor.class, ApiClient.class}) {
            java.lang.reflect.Field instance = singleton.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        serverUp();
    }

    @After
    public void stopServers() {
        if (server != null) {
            server.stop();
            server = null;
        }
        if (downServer != null) {
            downServer.stop(0);
            downServer = null;
        }
    }

    protected static int port() {
        return URI.create(RuntimeEnvironment.getApplication().getString(R.string.api_base_url)).getPort();
    }

    /** Registers DEVICE with the server and stores it as the app's registration, as SplashScreen does. */
    protected static void register() throws Exception {
        post("register", new JSONObject().put("deviceRegistrationId", DEVICE).put("appVersion", 1));
        AppSettings.getInstance().setRegistrationId(DEVICE);
        AppSettings.getInstance().setAppVersion(1);
    }

    /** Posts a request to the server stand-in, as a second client beside the app. */
    protected static JSONObject post(String path, JSONObject body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + port() + "/api/" + path).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    protected static JSONObject deviceRequest() throws Exception {
        return new JSONObject().put("deviceRegistrationId", DEVICE);
    }

    /** Replaces the server with one that answers every request with HTTP 503 and a text body. */
    protected static void serverDown() throws Exception {
        server.stop();
        server = null;
        downServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port()), 0);
        downServer.createContext("/", exchange -> {
            byte[] body = "Service unavailable".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(503, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        downServer.start();
    }

    /** Starts a fresh server stand-in in place of whatever listened before. */
    protected static void serverUp() throws Exception {
        if (downServer != null) {
            downServer.stop(0);
            downServer = null;
        }
        server = new ApiServer(port());
        server.start();
    }

    /** Lets the main looper run, as the app would, until the condition holds. */
    protected static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        assertTrue("timed out waiting for " + what, false);
    }

    protected static Intent nextStartedActivity() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
