/*
 * Shows a date picker dialog opened at the date given in the fragment's arguments and passes the
 * outcome to an optional DatePickerCallback. Picking a date reports the day, month and year, then
 * dismisses the fragment; cancelling reports onCancelled and dismissal reports onDismissed. The
 * listener is set from outside with setListener, and every call to it is skipped while it is null.
 */
package com.pellazo.elmatchandroid.ui.controls;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;

import com.pellazo.elmatchandroid.R;

import java.util.Calendar;

public class DatePickerFragment
    extends DialogFragment
    implements DatePickerDialog.OnDateSetListener {

    private DatePickerCallback listener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Calendar c = Calendar.getInstance();

        Bundle extras = getArguments();
        // getArguments must be non-null here. A missing or zero currentDate, in epoch
        // milliseconds, keeps today's date.
        long currentDate = extras.getLong("currentDate", 0);
        if (currentDate != 0) {
            c.setTimeInMillis(currentDate);
        }

        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        GoToDateDialog dialog = new GoToDateDialog(this, getActivity(), this, year, month, day);
        dialog.setTitle(getActivity().getResources().getString(R.string.go_to_date));

        return dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (listener != null) {
            listener.onCancelled();
        }
        super.onCancel(dialog);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (listener != null) {
            listener.onDismissed();
        }
        super.onDismiss(dialog);
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        if (listener != null) {
            // The callback takes day, month, year, the reverse of the platform's order, and the
            // month stays zero-based, so January is 0.
            listener.onDateChosen(day, month, year);
        }
        dismiss();
    }

    public void setListener(DatePickerCallback listener) {
        this.listener = listener;
    }
}
