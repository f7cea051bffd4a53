/*
 * Positive-button handler that reaches both the dialog and MatchEventActivity through the show
 * listener that created it.
 */
package com.pellazo.elmatchandroid.ui;

import android.view.View;

class MatchEventDialogClickListener implements View.OnClickListener {
	final UnsubscribeDialogListener showListener;
	
	MatchEventDialogClickListener(UnsubscribeDialogListener listener) {
		this.showListener = listener;
	}
	@Override
	public void onClick(View view) {
		 // Close dialog.
		this.showListener.dialog.dismiss();
		
		this.showListener.activity.subscribe();
	}
}
