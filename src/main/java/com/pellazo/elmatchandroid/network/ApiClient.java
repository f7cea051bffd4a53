/*
 * Keeps one a_2 instance for the whole process behind a lazy singleton and forwards each
 * sendRequest call to it unchanged; the constructor calls b(10000) and a(6) on the client once, so
 * every request shares that setup.
 */
package com.pellazo.elmatchandroid.network;

import android.content.Context;

import com.a.a.a.a_2;
import com.a.a.a.w;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

public class ApiClient {
    private static ApiClient instance;
    private a_2 client;

    public static ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }

        return instance;
    }

    private ApiClient() {
        client = new a_2();
        client.b(10000);
        client.a(6);
    }

    public void sendRequest(Context context, String url, Header[] headers, HttpEntity entity, String contentType, w responseHandler) {
        client.a(context, url, headers, entity, contentType, responseHandler);
    }
}
