/*
 * Holds app-wide settings in a lazy singleton. Most values are stored in the SharedPreferences
 * from PreferenceStore under fixed keys and written with commit, which writes synchronously. The
 * registration id is also cached in memory. lastCheckTime lives only in memory and drives
 * shouldShowUpdateAlert, which MatchEventActivity uses to decide whether to load and show an
 * interstitial. The static version and package helpers read PackageInfo through the application
 * context.
 */
package com.pellazo.elmatchandroid.core;

import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.crashlytics.android.Crashlytics;
import com.pellazo.elmatchandroid.network.PreferenceStore;

import java.util.Calendar;
import java.util.Date;

public class AppSettings {
    private static AppSettings instance = null;
    private String registrationId = null;
    private static int alertIntervalMinutes = 10;
    private static int initialOffsetMinutes = 1;
    /**
     * Held in memory only, so it is null again after every process start.
     */
    private Date lastCheckTime;

    public static AppSettings getInstance() {
        if (instance == null) {
            instance = new AppSettings();
        }

        return instance;
    }

    public void setRegistrationId(String registrationId) {
        this.registrationId = registrationId;

        SharedPreferences prefs = PreferenceStore.getInstance().getPreferences();
        prefs.edit().putString("DeviceRegistrationId", registrationId).commit();
    }

    /**
     * A null or empty cache triggers a read of DeviceRegistrationId; if nothing is stored, null is
     * returned and the next call reads the preferences again.
     */
    public String getRegistrationId() {
        if (TextUtils.isEmpty(registrationId)) {
            SharedPreferences prefs = PreferenceStore.getInstance().getPreferences();
            registrationId = prefs.getString("DeviceRegistrationId", null);
        }

        return registrationId;
    }

    public void setAppVersion(int appVersion) {
        SharedPreferences prefs = PreferenceStore.getInstance().getPreferences();
        prefs.edit().putInt("AppVersion", appVersion).commit();
    }

    public int getAppVersion() {
        SharedPreferences prefs = PreferenceStore.getInstance().getPreferences();
        // Returns 0 when no version has been stored.
        return prefs.getInt("AppVersion", 0);
    }

    public static int getVersionCode() {
        try {
            // Looks up this app's own package; a NameNotFoundException is logged to Crashlytics
            // and turned into a RuntimeException, so callers never get a fallback value.
            PackageInfo pInfo = PellaZoApplication.getAppContext().getPackageManager().getPackageInfo(PellaZoApplication.getAppContext().getPackageName(), 0);
            return pInfo.versionCode;
        }
        catch (PackageManager.NameNotFoundException ex) {
            Crashlytics.logException(ex);
            throw new RuntimeException("Could not get package version: " + ex);
        }
    }

    public static String getPackageName() {
        try {
            PackageInfo pInfo = PellaZoApplication.getAppContext().getPackageManager().getPackageInfo(PellaZoApplication.getAppContext().getPackageName(), 0);
            return pInfo.packageName;
        }
        catch (PackageManager.NameNotFoundException ex) {
            Crashlytics.logException(ex);
            throw new RuntimeException("Could not get package name: " + ex);
        }
    }

    public void setLatestServerAppVersion(int appVersion) {
        SharedPreferences prefs = PreferenceStore.getInstance().getPreferences();
        prefs.edit().putInt("LatestServerAppVersion", appVersion).commit();
    }

    public int getLatestServerAppVersion() {
        SharedPreferences prefs = PreferenceStore.getInstance().getPreferences();
        return prefs.getInt("LatestServerAppVersion", 0);
    }

    public void setLatestServerAppVersionRequired(boolean isRequired) {
        SharedPreferences prefs = PreferenceStore.getInstance().getPreferences();
        prefs.edit().putBoolean("LatestServerAppVersionIsRequired", isRequired).commit();
    }

    public boolean isLatestServerAppVersionRequired() {
        SharedPreferences prefs = PreferenceStore.getInstance().getPreferences();
        return prefs.getBoolean("LatestServerAppVersionIsRequired", false);
    }

    public void setLastServerAppVersionCheckDate(long ticks) {
        SharedPreferences prefs = PreferenceStore.getInstance().getPreferences();
        prefs.edit().putLong("LastServerAppVersionCheckDate", ticks).commit();
    }

    public long getLastServerAppVersionCheckDate() {
        SharedPreferences prefs = PreferenceStore.getInstance().getPreferences();
        // Both stored dates are longs in whatever unit the caller passes; 0 means the value was
        // never set.
        return prefs.getLong("LastServerAppVersionCheckDate", 0);
    }

    public void setLastAppVersionAlertDate(long ticks) {
        SharedPreferences prefs = PreferenceStore.getInstance().getPreferences();
        prefs.edit().putLong("LastAppVersionAlertDate", ticks).commit();
    }

    public long getLastAppVersionAlertDate() {
        SharedPreferences prefs = PreferenceStore.getInstance().getPreferences();
        return prefs.getLong("LastAppVersionAlertDate", 0);
    }

    public void setLastCheckTime(Date date) {
        lastCheckTime = date;
    }

    /**
     * Returns false on the very first call and only seeds lastCheckTime; after that it returns
     * true once lastCheckTime is more than alertIntervalMinutes old. It never updates
     * lastCheckTime itself, so it keeps returning true until setLastCheckTime is called.
     */
    public boolean shouldShowUpdateAlert() {
        boolean shouldShowAlert  = false;

        if (lastCheckTime == null) {
            Calendar initialTime = Calendar.getInstance();
            // Seeds lastCheckTime (10 - 1) = 9 minutes in the past, so with the defaults the first
            // true answer comes about 1 minute after this call rather than 10.
            initialTime.add(Calendar.MINUTE, (alertIntervalMinutes - initialOffsetMinutes) * -1);
            setLastCheckTime(initialTime.getTime());
        } else {
            Calendar alertCheckTime = Calendar.getInstance();
            alertCheckTime.add(Calendar.MINUTE, alertIntervalMinutes * -1);

            // Worked check: at 12:00 with lastCheckTime 11:49, alertCheckTime is 11:50, which is
            // after 11:49, so the alert is due; with 11:51 it is not.
            if (alertCheckTime.getTime().after(lastCheckTime)) {
                shouldShowAlert  = true;
            }
        }

        return shouldShowAlert;
    }
}
