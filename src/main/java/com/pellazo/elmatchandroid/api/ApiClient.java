/*
 * Keeps one AsyncHttpClient instance for the whole process behind a lazy singleton and forwards each
 * sendRequest call to it unchanged; the constructor calls setTimeout(10000) and setMaxConnections(6)
 * on the client once, so every request shares that setup. Each API call posts the JSON body of its
 * request model to a path under the base address in the api_base_url string resource.
 */
package com.pellazo.elmatchandroid.api;

import android.content.Context;

import com.crashlytics.android.Crashlytics;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.ResponseHandlerInterface;
import com.pellazo.elmatchandroid.R;
import com.pellazo.elmatchandroid.api.model.DeviceIdRequest;
import com.pellazo.elmatchandroid.api.model.DeviceRegistrationRequest;
import com.pellazo.elmatchandroid.api.model.FollowTeamRequest;
import com.pellazo.elmatchandroid.api.model.MatchesRequest;
import com.pellazo.elmatchandroid.api.model.RegistrationRequest;
import com.pellazo.elmatchandroid.api.model.TeamIdRequest;
import com.pellazo.elmatchandroid.api.model.TeamNotificationRequest;
import com.pellazo.elmatchandroid.api.model.TournamentFollowRequest;
import com.pellazo.elmatchandroid.core.AppSettings;
import com.pellazo.elmatchandroid.core.PellaZoApplication;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.entity.ByteArrayEntity;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * Each public API method picks a path and a body builder and hands both to post, which does all
 * the encoding and sending, so adding an endpoint only needs a new one-line method.
 */
public class ApiClient {
    /**
     * Created on the first getInstance call and kept for the rest of the process.
     */
    private static ApiClient instance;
    private AsyncHttpClient client;

    /**
     * The first call builds the instance and later calls return that same object, so every caller
     * shares one configured AsyncHttpClient.
     */
    public static ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }

        return instance;
    }

    /**
     * Private so getInstance is the only way to get an ApiClient.
     */
    private ApiClient() {
        client = new AsyncHttpClient();
        client.setTimeout(10000);
        client.setMaxConnections(6);
    }

    /**
     * post reaches the network through this overload and passes null headers, so only the entity
     * and its content type travel with each call.
     */
    public void sendRequest(Context context, String url, Header[] headers, HttpEntity entity, String contentType, ResponseHandlerInterface responseHandler) {
        client.post(context, url, headers, entity, contentType, responseHandler);
    }

    /**
     * Makes a path such as "teams/7.png" absolute against the base address.
     */
    public static String getImageUrl(String path) {
        // Joins the base address and path with no separator added; post passes "api/" plus its
        // path, so "version" becomes the base address followed by "api/version".
        return PellaZoApplication.getAppContext().getString(R.string.api_base_url) + path;
    }

    public void getVersion(ResponseHandlerInterface handler) {
        // JSONObject::new yields an empty object, so the body sent is "{}".
        post("version", JSONObject::new, handler);
    }

    public void register(String token, int appVersion, String details, ResponseHandlerInterface handler) {
        post("register", () -> new DeviceRegistrationRequest(token, appVersion, details).toJson(), handler);
    }

    public void updateRegistration(String registrationId, String newRegistrationId, int appVersion, String details, ResponseHandlerInterface handler) {
        post("updateRegistration", () -> new RegistrationRequest(registrationId, newRegistrationId, appVersion, details).toJson(), handler);
    }

    public void getMatchEvent(long matchEventId, ResponseHandlerInterface handler) {
        // deviceJson supplies the registration id first, then matchEventId is added, giving e.g.
        // {"deviceRegistrationId":…, "matchEventId":42}.
        post("match", () -> deviceJson().put("matchEventId", matchEventId), handler);
    }

    public void subscribeToMatch(long matchEventId, boolean oneHour, boolean eightHour, boolean twentyFourHour, ResponseHandlerInterface handler) {
        // All three reminder flags are sent on every call, false ones included, next to the device
        // id and match id.
        post("subscribeMatch", () -> deviceJson().put("matchEventId", matchEventId).put("oneHour", oneHour)
                .put("eightHour", eightHour).put("twentyFourHour", twentyFourHour), handler);
    }

    public void getTeam(TeamIdRequest request, ResponseHandlerInterface handler) {
        post("teamSubscription", request::toJson, handler);
    }

    public void saveTeamNotifications(TeamNotificationRequest request, ResponseHandlerInterface handler) {
        post("saveTeamSubscription", request::toJson, handler);
    }

    public void getAllTeams(ResponseHandlerInterface handler) {
        post("teams", JSONObject::new, handler);
    }

    public void getMyTeams(DeviceIdRequest request, ResponseHandlerInterface handler) {
        post("myTeams", request::toJson, handler);
    }

    public void getTournamentStandings(long tournamentId, ResponseHandlerInterface handler) {
        // Unlike the match calls, this body holds only tournamentId and no device registration id.
        post("standings", () -> new JSONObject().put("tournamentId", tournamentId), handler);
    }

    /**
     * These sendRequest overloads are chosen at compile time by the request type, and each type
     * maps to its own path: FollowTeamRequest to teamMatches, DeviceIdRequest to tournaments, and
     * so on.
     */
    public void sendRequest(FollowTeamRequest request, ResponseHandlerInterface handler) {
        post("teamMatches", request::toJson, handler);
    }

    public void sendRequest(DeviceIdRequest request, ResponseHandlerInterface handler) {
        post("tournaments", request::toJson, handler);
    }

    public void sendRequest(MatchesRequest request, ResponseHandlerInterface handler) {
        post("matches", request::toJson, handler);
    }

    public void sendRequest(TournamentFollowRequest request, ResponseHandlerInterface handler) {
        post("tournamentTeams", request::toJson, handler);
    }

    /**
     * The registration id is read when the body is built, inside post, so each request carries the
     * value stored at that moment.
     */
    private JSONObject deviceJson() throws JSONException {
        return new JSONObject().put("deviceRegistrationId", AppSettings.getInstance().getRegistrationId());
    }

    /**
     * A request body; building it may fail like the models' toJson.
     */
    private interface Body {
        /**
         * Declares JSONException so lambdas and method references such as request::toJson, whose
         * JSON building throws a checked exception, can be passed where a plain Supplier would not
         * compile.
         */
        JSONObject toJson() throws JSONException;
    }

    private void post(String path, Body body, ResponseHandlerInterface handler) {
        try {
            Context context = PellaZoApplication.getAppContext();
            // The body is built and encoded to UTF-8 bytes before anything is sent, so a JSON
            // failure stops the call before any network work.
            byte[] json = body.toJson().toString().getBytes(StandardCharsets.UTF_8);
            sendRequest(context, getImageUrl("api/" + path), null, new ByteArrayEntity(json), "application/json", handler);
        } catch (JSONException e) {
            // When building the body fails, no request is made and the handler receives no
            // callback; the exception is only reported to Crashlytics.
            Crashlytics.logException(e);
        }
    }
}
