/*
 * Takes over the positive button once the dialog is shown. A click then goes to
 * MatchEventDialogClickListener, which dismisses this dialog and calls the activity's subscribe().
 */
package com.pellazo.elmatchandroid.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;

class UnsubscribeDialogListener implements DialogInterface.OnShowListener {
	
	final MatchEventActivity activity;
	final AlertDialog dialog;
	
	UnsubscribeDialogListener(MatchEventActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onShow(DialogInterface dialog) {
    	// Handler to send save subscription request and close dialog.
    	Button b = this.dialog.getButton(AlertDialog.BUTTON_POSITIVE);
    	// This is done in onShow because an AlertDialog's buttons exist only after it is shown.
    	// Setting the listener replaces the button's default auto-dismiss.
    	b.setOnClickListener(new MatchEventDialogClickListener(this));
	}
}
