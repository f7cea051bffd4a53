/*
 * Runs when the connectivity error dialog is shown and gives its positive button a
 * DismissClickListener, which reads this object's dialog, finishOnDismiss and activity fields.
 */
package com.pellazo.elmatchandroid.network;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

final class ErrorDialogShowListener implements DialogInterface.OnShowListener {
    final AlertDialog dialog;
    final boolean finishOnDismiss;
    final Activity activity;

    ErrorDialogShowListener(AlertDialog dialog, boolean finishOnDismiss, Activity activity) {
        this.dialog = dialog;
        this.finishOnDismiss = finishOnDismiss;
        this.activity = activity;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // getButton returns the button only once the dialog has been shown, which is why this runs
        // in onShow.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new DismissClickListener(this));
    }
}
