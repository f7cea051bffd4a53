/*
 * Registered by ConnectivityMonitor for connectivity changes; each change makes the monitor read
 * the network state again.
 */
package com.pellazo.elmatchandroid.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ConnectivityReceiver extends BroadcastReceiver {
    final ConnectivityMonitor monitor;

    ConnectivityReceiver(ConnectivityMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        monitor.updateStatus();
    }
}
