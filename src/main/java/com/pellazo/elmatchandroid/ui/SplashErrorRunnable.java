/*
 * Builds and shows an error dialog over the SplashScreen with one Close button. Through
 * SplashErrorDialogShowListener, that button dismisses the dialog and finishes the screen.
 */
package com.pellazo.elmatchandroid.ui;

import android.app.AlertDialog;

import com.pellazo.elmatchandroid.R;
import com.pellazo.elmatchandroid.core.PellaZoApplication;

class SplashErrorRunnable implements Runnable {
	
	final SplashScreen screen;
	
	SplashErrorRunnable(SplashScreen screen) {
		this.screen = screen;
	}

	@Override
	public void run() {
		// Show error style popup.
		AlertDialog dialog = new AlertDialog.Builder(this.screen)
			.setTitle("Error")
			.setMessage(PellaZoApplication.getAppContext().getResources().getString(R.string.error_message))
			.setPositiveButton("Close", null)
			.create();
		// Blocking back-press and outside taps leaves the Close button as the only way out, so
		// dismissing always ends with the screen finishing.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		
		// Add listeners.
		SplashErrorDialogShowListener showListener = new SplashErrorDialogShowListener(this, dialog);
		dialog.setOnShowListener(showListener);
		// Show dialog.
		dialog.show();
	}
}
