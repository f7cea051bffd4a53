/*
 * Stand-in for Google Play services' GcmListenerService, which is not served here: a plain Service
 * that hands each intent it is started with to onMessageReceived, the sender taken from the
 * intent's "from" extra and the message from its extras.
 */
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public class GcmListenerService extends Service {
    public void onMessageReceived(String from, Bundle data) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Bundle extras = intent.getExtras() != null ? intent.getExtras() : new Bundle();
        onMessageReceived(extras.getString("from", ""), extras);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
