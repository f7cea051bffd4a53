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

public class ApiClient {
    private static ApiClient instance;
    private AsyncHttpClient client;

    public static ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }

        return instance;
    }

    private ApiClient() {
        client = new AsyncHttpClient();
        client.setTimeout(10000);
        client.setMaxConnections(6);
    }

    public void sendRequest(Context context, String url, Header[] headers, HttpEntity entity, String contentType, ResponseHandlerInterface responseHandler) {
        client.post(context, url, headers, entity, contentType, responseHandler);
    }

    /**
     * Makes a path such as "teams/7.png" absolute against the base address.
     */
    public static String getImageUrl(String path) {
        return PellaZoApplication.getAppContext().getString(R.string.api_base_url) + path;
    }

    public void getVersion(ResponseHandlerInterface handler) {
        post("version", new JSONObject(), handler);
    }

    public void register(String token, int appVersion, String details, ResponseHandlerInterface handler) {
        try {
            post("register", new DeviceRegistrationRequest(token, appVersion, details).toJson(), handler);
        } catch (JSONException e) {
            Crashlytics.logException(e);
        }
    }

    public void updateRegistration(String registrationId, String newRegistrationId, int appVersion, String details, ResponseHandlerInterface handler) {
        try {
            post("updateRegistration", new RegistrationRequest(registrationId, newRegistrationId, appVersion, details).toJson(), handler);
        } catch (JSONException e) {
            Crashlytics.logException(e);
        }
    }

    public void getMatchEvent(long matchEventId, ResponseHandlerInterface handler) {
        try {
            post("match", deviceJson().put("matchEventId", matchEventId), handler);
        } catch (JSONException e) {
            Crashlytics.logException(e);
        }
    }

    public void subscribeToMatch(long matchEventId, boolean oneHour, boolean eightHour, boolean twentyFourHour, ResponseHandlerInterface handler) {
        try {
            post("subscribeMatch", deviceJson().put("matchEventId", matchEventId).put("oneHour", oneHour)
                    .put("eightHour", eightHour).put("twentyFourHour", twentyFourHour), handler);
        } catch (JSONException e) {
            Crashlytics.logException(e);
        }
    }

    public void getTeam(TeamIdRequest request, ResponseHandlerInterface handler) {
        try {
            post("teamSubscription", request.toJson(), handler);
        } catch (JSONException e) {
            Crashlytics.logException(e);
        }
    }

    public void saveTeamNotifications(TeamNotificationRequest request, ResponseHandlerInterface handler) {
        try {
            post("saveTeamSubscription", request.toJson(), handler);
        } catch (JSONException e) {
            Crashlytics.logException(e);
        }
    }

    public void getAllTeams(ResponseHandlerInterface handler) {
        post("teams", new JSONObject(), handler);
    }

    public void getMyTeams(DeviceIdRequest request, ResponseHandlerInterface handler) {
        try {
            post("myTeams", request.toJson(), handler);
        } catch (JSONException e) {
            Crashlytics.logException(e);
        }
    }

    public void getTournamentStandings(long tournamentId, ResponseHandlerInterface handler) {
        try {
            post("standings", new JSONObject().put("tournamentId", tournamentId), handler);
        } catch (JSONException e) {
            Crashlytics.logException(e);
        }
    }

    public void sendRequest(FollowTeamRequest request, ResponseHandlerInterface handler) {
        try {
            post("teamMatches", request.toJson(), handler);
        } catch (JSONException e) {
            Crashlytics.logException(e);
        }
    }

    public void sendRequest(DeviceIdRequest request, ResponseHandlerInterface handler) {
        try {
            post("tournaments", request.toJson(), handler);
        } catch (JSONException e) {
            Crashlytics.logException(e);
        }
    }

    public void sendRequest(MatchesRequest request, ResponseHandlerInterface handler) {
        try {
            post("matches", request.toJson(), handler);
        } catch (JSONException e) {
            Crashlytics.logException(e);
        }
    }

    public void sendRequest(TournamentFollowRequest request, ResponseHandlerInterface handler) {
        try {
            post("tournamentTeams", request.toJson(), handler);
        } catch (JSONException e) {
            Crashlytics.logException(e);
        }
    }

    private JSONObject deviceJson() throws JSONException {
        return new JSONObject().put("deviceRegistrationId", AppSettings.getInstance().getRegistrationId());
    }

    private void post(String path, JSONObject body, ResponseHandlerInterface handler) {
        Context context = PellaZoApplication.getAppContext();
        sendRequest(context, getImageUrl("api/" + path), null, new ByteArrayEntity(body.toString().getBytes(StandardCharsets.UTF_8)), "application/json", handler);
    }
}
