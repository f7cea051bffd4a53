/*
 * Receives a chosen date, or the notice that the picker was dismissed or cancelled.
 */
package com.pellazo.elmatchandroid.ui.controls;

public interface DatePickerCallback {
    public void onDateChosen(int day, int month, int year);

    public void onDismissed();

    public void onCancelled();
}
