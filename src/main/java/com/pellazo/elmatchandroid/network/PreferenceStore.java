/*
 * Hands out the app's SharedPreferences through a lazy singleton; AppSettings reads and writes all
 * of its stored values through it.
 */
package com.pellazo.elmatchandroid.network;

import android.content.Context;
import android.content.SharedPreferences;

import com.pellazo.elmatchandroid.core.PellaZoApplication;

public class PreferenceStore {
    private static PreferenceStore instance;

    public static PreferenceStore getInstance() {
        if (instance == null) {
            instance = new PreferenceStore();
        }

        return instance;
    }

    public SharedPreferences getPreferences() {
        return PellaZoApplication.getAppContext().getSharedPreferences("ElMatchPreferences", Context.MODE_PRIVATE);
    }
}
