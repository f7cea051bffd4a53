/*
 * Registered by MatchListFragmentActivity while it is shown; on the update broadcast of
 * AppVersionService it asks the service to show the update dialog over that activity.
 */
package com.pellazo.elmatchandroid.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pellazo.elmatchandroid.ui.services.AppVersionService;

class AppVersionUpdateReceiver extends BroadcastReceiver {

	final Activity activity;

	AppVersionUpdateReceiver(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		AppVersionService.getInstance().showUpdateDialog(activity);
	}
}
