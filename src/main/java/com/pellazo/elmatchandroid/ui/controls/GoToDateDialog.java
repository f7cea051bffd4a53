package com.pellazo.elmatchandroid.ui.controls;

import android.app.DatePickerDialog;
import android.content.Context;

import com.pellazo.elmatchandroid.R;

/**
 * A date picker dialog that always shows the go-to-date title.
 */
class GoToDateDialog extends DatePickerDialog {

    final DatePickerFragment owner;

    public GoToDateDialog(
            DatePickerFragment owner, Context context, OnDateSetListener callBack, int year,
            int monthOfYear, int dayOfMonth) {
        super(context, callBack, year, monthOfYear, dayOfMonth);
        this.owner = owner;
    }

    /**
     * Any title the picker sets, such as the date after each change, is replaced. The text comes
     * from the dialog's own context, since older platforms set a title inside super(), before
     * owner is assigned.
     */
    @Override
    public void setTitle(CharSequence title) {
        // Ignore the given title and always show the go-to-date title
        super.setTitle(getContext().getResources().getString(R.string.go_to_date));
    }
}
