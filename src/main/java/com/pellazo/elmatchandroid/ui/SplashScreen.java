/*
 * Shows the splash layout and either reports a connectivity error or starts a GcmTokenRegistrar
 * refresh, depending on ConnectivityMonitor. If refreshRegistration returns false, a
 * SplashFinishRunnable is posted for one second later. Otherwise the registration callbacks
 * decide: success finishes this screen and opens the match list, unless the user has left it
 * already, and failure posts a SplashErrorRunnable to the UI thread.
 */
package com.pellazo.elmatchandroid.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;

import com.pellazo.elmatchandroid.R;
import com.pellazo.elmatchandroid.network.ConnectivityMonitor;
import com.pellazo.elmatchandroid.ui.services.GcmTokenRegistrar;
import com.pellazo.elmatchandroid.ui.services.RegistrationListener;

public class SplashScreen extends AppCompatActivity implements
		RegistrationListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// Hide the window title before the content is set
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.splash_screen);

		//Hide action bar
		getSupportActionBar().hide();

		//Tell the user that the app is not connected to the Internet
		if (!ConnectivityMonitor.getInstance().isReachable()) {
			ConnectivityMonitor.showConnectivityError(this, true);
		} else {
			//Call the actual registration if internet connection is available.
			GcmTokenRegistrar refreshTokenHandler = new GcmTokenRegistrar(SplashScreen.this);
			boolean isRefreshing = refreshTokenHandler.refreshRegistration();
			if(!isRefreshing){
				//Wait for a second and continue with activity
				new Handler().postDelayed(new SplashFinishRunnable(this), 1 * 1000);
			}
		}
	}

	@Override
	public void onRegistrationFailed() {
		// Skips the error runnable when the activity is already finishing.
		if (!isFinishing()) {
			runOnUiThread(new SplashErrorRunnable(this));
		}
	}

	@Override
	public void onRegistrationSucceeded() {
		// Skips opening the match list when the user has already left the splash screen.
		if (!isFinishing()) {
			finish();
			openMatchList();
		}
	}

	final void openMatchList() {
		Intent intent = new Intent(this, MatchListFragmentActivity.class);
		startActivity(intent);
	}
}
