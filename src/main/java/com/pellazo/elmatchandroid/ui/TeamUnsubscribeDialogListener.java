/*
 * Once TeamActivity's unsubscribe confirmation is shown, points its positive button at
 * TeamUnsubscribeClickListener. That listener dismisses the dialog and calls sendSubscription.
 */
package com.pellazo.elmatchandroid.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;

class TeamUnsubscribeDialogListener implements DialogInterface.OnShowListener {
	
	final TeamActivity activity;
	final AlertDialog dialog;
	
	TeamUnsubscribeDialogListener(TeamActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onShow(DialogInterface dialog) {
    	// Handler to send save subscription request and close dialog.
    	Button b = this.dialog.getButton(AlertDialog.BUTTON_POSITIVE);
    	// Set after show, so the button's default auto-dismiss is replaced.
    	b.setOnClickListener(new TeamUnsubscribeClickListener(this));
	}
}
