/*
 * Close-button handler of the splash error dialog: dismisses it, then finishes the SplashScreen
 * reached through the runnable.
 */
package com.pellazo.elmatchandroid.ui;

import android.view.View;

class SplashErrorDismissListener implements View.OnClickListener {
	final SplashErrorDialogShowListener showListener;
	
	SplashErrorDismissListener(SplashErrorDialogShowListener listener) {
		this.showListener = listener;
	}
	
	@Override
	public void onClick(View view) {
		// Close dialog.
		this.showListener.dialog.dismiss();
		this.showListener.runnable.screen.finish();
	}
}
