/*
 * Reacts to the buttons of the update dialog shown by AppVersionService. The positive button opens
 * the store, and for a required update the activity is finished after either button.
 */
package com.pellazo.elmatchandroid.ui.services;

import android.app.Activity;
import android.content.DialogInterface;

class UpdateDialogListener implements DialogInterface.OnClickListener
{

    final AppVersionService updateChecker;
    final Activity activity;
    final boolean required;

    UpdateDialogListener(AppVersionService updateChecker, Activity activity, boolean required)
    {
        this.updateChecker = updateChecker;
        this.activity = activity;
        this.required = required;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();

        if (which == DialogInterface.BUTTON_POSITIVE)
        {
            updateChecker.openStore(activity);
        }

        // Runs for both buttons, so declining a required update also closes the activity.
        if (required)
        {
            // update required, app cannot be used until app is updated
            activity.finish();
        }
    }

}
