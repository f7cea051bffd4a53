/*
 * Starts crash reporting and stores the Application object in a static field at process start, so
 * helpers without their own Context can get one through getAppContext.
 */
package com.pellazo.elmatchandroid.core;

import android.app.Application;
import android.content.Context;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

public class PellaZoApplication extends Application {

    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();

        // Crashlytics
        Fabric.with(this, new Crashlytics());

        appContext = this;
    }

    /**
     * Returns null until onCreate has run.
     */
    public static Context getAppContext() {
        return appContext;
    }
}
