/*
 * Positive-button handler for TeamActivity's dialog: dismisses the dialog, then calls the
 * activity's sendSubscription.
 */
package com.pellazo.elmatchandroid.ui;

import android.view.View;

class TeamErrorDismissListener implements View.OnClickListener {
	final TeamErrorDialogShowListener showListener;
	
	TeamErrorDismissListener(TeamErrorDialogShowListener listener) {
		this.showListener = listener;
	}
	
	@Override
	public void onClick(View view) {
		// Close dialog.
		this.showListener.dialog.dismiss();
		this.showListener.activity.sendSubscription();
	}
}
