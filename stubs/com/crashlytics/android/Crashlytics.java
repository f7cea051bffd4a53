/*
 * Stand-in for the Crashlytics crash reporter, which is not served here: the kit the app starts in
 * PellaZoApplication, and the calls it makes, written to android.util.Log instead of a crash server.
 */
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {
    private static final String TAG = "Crashlytics";

    public static void logException(Throwable throwable) {
        Log.e(TAG, "Logged exception", throwable);
    }

    public static void log(String message) {
        Log.i(TAG, message);
    }

    public static void log(int priority, String tag, String message) {
        Log.println(priority < Log.VERBOSE ? Log.VERBOSE : priority, tag, message);
    }
}
