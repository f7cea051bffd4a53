/*
 * Tracks whether the device has a network connection and shows a dialog when it doesn't. The
 * constructor reads the current state once and registers a ConnectivityReceiver, given this
 * monitor, on the application context. isReachable answers from the cached status that
 * updateStatus sets. showConnectivityError builds an alert whose Close button is wired through
 * ErrorDialogShowListener, so closing it can also finish the activity.
 */
package com.pellazo.elmatchandroid.network;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.crashlytics.android.Crashlytics;
import com.pellazo.elmatchandroid.R;
import com.pellazo.elmatchandroid.core.PellaZoApplication;

public class ConnectivityMonitor {

    /**
     * Created lazily on the first getInstance call, which also does the first status read and the
     * receiver registration.
     */
    private static ConnectivityMonitor instance;
    private ReachabilityStatus status;

    public ConnectivityMonitor() {

        // Check current network status
        updateStatus();

        // Register to monitor network status changes
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        PellaZoApplication.getAppContext().registerReceiver(new ConnectivityReceiver(this), filter);
    }

    public static ConnectivityMonitor getInstance(){

        if (instance == null) {
            instance = new ConnectivityMonitor();
        }

        return instance;
    }

    public boolean isReachable() {
        // Only the two reachable states give true; Unknown and NotReachable both give false.
        return status != ReachabilityStatus.NetworkReachabilityStatusNotReachable && status != ReachabilityStatus.NetworkReachabilityStatusUnknown;
    }

    final void updateStatus() {
        try {
            ConnectivityManager conMgr = (ConnectivityManager) PellaZoApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = conMgr.getActiveNetworkInfo();

            // A null NetworkInfo means there is no active network, and control falls through to
            // NotReachable.
            if (netInfo != null && netInfo.isConnected()) {

                if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    this.status = ReachabilityStatus.NetworkReachabilityStatusReachableViaWiFi;
                }
                else {
                    this.status = ReachabilityStatus.NetworkReachabilityStatusReachable;
                }

                // Returning here keeps the status just set from being replaced by the NotReachable
                // assignment at the end.
                return;
            }
        }
        catch(Exception ex) {
            this.status = ReachabilityStatus.NetworkReachabilityStatusUnknown;
            Crashlytics.logException(ex);
        }

        this.status = ReachabilityStatus.NetworkReachabilityStatusNotReachable;
    }

    public static void showConnectivityError(final Activity activity, final boolean finishOnDismiss) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(PellaZoApplication.getAppContext().getResources().getString(R.string.connectivity_error_dialog_title))
                .setMessage(PellaZoApplication.getAppContext().getResources().getString(R.string.connectivity_error_dialog_mesage))
                .setPositiveButton("Close", null).create();

        // The listener is attached before show so that it runs once the dialog's buttons exist.
        dialog.setOnShowListener(new ErrorDialogShowListener(dialog, finishOnDismiss, activity));

        dialog.show();
    }
}
