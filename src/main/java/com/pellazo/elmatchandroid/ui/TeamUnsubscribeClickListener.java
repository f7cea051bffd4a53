/*
 * Positive-button handler for TeamActivity's unsubscribe confirmation: dismisses the dialog, then
 * calls the activity's sendSubscription.
 */
package com.pellazo.elmatchandroid.ui;

import android.view.View;

class TeamUnsubscribeClickListener implements View.OnClickListener {
	final TeamUnsubscribeDialogListener showListener;
	
	TeamUnsubscribeClickListener(TeamUnsubscribeDialogListener listener) {
		this.showListener = listener;
	}
	
	@Override
	public void onClick(View view) {
		// Close dialog.
		this.showListener.dialog.dismiss();
		this.showListener.activity.sendSubscription();
	}
}
