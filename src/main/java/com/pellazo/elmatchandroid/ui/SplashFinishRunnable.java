/*
 * Runnable that finishes the SplashScreen and then calls its openMatchList, in that order.
 */
package com.pellazo.elmatchandroid.ui;

class SplashFinishRunnable implements Runnable {
	
	final SplashScreen screen;
	
	SplashFinishRunnable(SplashScreen screen) {
		this.screen = screen;
	}
	
	@Override
	public void run() {
		this.screen.finish();
		this.screen.openMatchList();
	}
}
