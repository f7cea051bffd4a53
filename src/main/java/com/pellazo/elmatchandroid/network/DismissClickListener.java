/*
 * Handles a tap on the error dialog's positive button: it dismisses the dialog and, when the
 * owner's finishOnDismiss is true, also finishes the owner's activity.
 */
package com.pellazo.elmatchandroid.network;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final ErrorDialogShowListener owner;

    DismissClickListener(ErrorDialogShowListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.dialog.dismiss();

        if (owner.finishOnDismiss) {
            owner.activity.finish();
        }
    }
}
