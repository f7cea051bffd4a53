/*
 * Runnable that, when run, sets MatchListFragmentActivity's exitPending flag back to false.
 */
package com.pellazo.elmatchandroid.ui;

class MatchListResetRunnable implements Runnable {
	
	final MatchListFragmentActivity activity;
	
	MatchListResetRunnable(MatchListFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		this.activity.exitPending = false;
	}
}
