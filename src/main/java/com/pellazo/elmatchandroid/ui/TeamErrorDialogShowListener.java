/*
 * Once a TeamActivity dialog is shown, points its positive button at TeamErrorDismissListener.
 * That listener dismisses the dialog and calls sendSubscription.
 */
package com.pellazo.elmatchandroid.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;

class TeamErrorDialogShowListener implements DialogInterface.OnShowListener {
	
	final TeamActivity activity;
	final AlertDialog dialog;
	
	TeamErrorDialogShowListener(TeamActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onShow(DialogInterface dialog) {
    	// Handler to send save subscription request and close dialog.
    	Button b = this.dialog.getButton(AlertDialog.BUTTON_POSITIVE);
    	// Set after show, so the button's default auto-dismiss is replaced.
    	b.setOnClickListener(new TeamErrorDismissListener(this));
	}
}
