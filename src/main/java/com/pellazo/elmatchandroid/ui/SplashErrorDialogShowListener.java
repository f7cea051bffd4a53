/*
 * Once the splash error dialog is shown, gives its Close button a SplashErrorDismissListener. That
 * listener reaches the dialog and, through the runnable, the screen.
 */
package com.pellazo.elmatchandroid.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;

class SplashErrorDialogShowListener implements DialogInterface.OnShowListener {
	
	final SplashErrorRunnable runnable;
	final AlertDialog dialog;
	
	SplashErrorDialogShowListener(SplashErrorRunnable runnable, AlertDialog dialog) {
		this.runnable = runnable;
		this.dialog = dialog;
	}

	@Override
	public void onShow(DialogInterface dialog) {
    	// Handler to close dialog and finish the splash screen.
    	Button b = this.dialog.getButton(AlertDialog.BUTTON_POSITIVE);
    	// Set in onShow because the dialog's buttons exist only once it is shown.
    	b.setOnClickListener(new SplashErrorDismissListener(this));
	}
}
