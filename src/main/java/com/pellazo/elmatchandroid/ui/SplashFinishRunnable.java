/*
 * Runnable that finishes the SplashScreen and then calls its openMatchList, in that order, unless
 * the screen is already finishing.
 */
package com.pellazo.elmatchandroid.ui;

class SplashFinishRunnable implements Runnable {
	
	final SplashScreen screen;
	
	SplashFinishRunnable(SplashScreen screen) {
		this.screen = screen;
	}
	
	@Override
	public void run() {
		// Skips opening the match list when the user has already left the splash screen.
		if (this.screen.isFinishing()) {
			return;
		}
		this.screen.finish();
		this.screen.openMatchList();
	}
}
