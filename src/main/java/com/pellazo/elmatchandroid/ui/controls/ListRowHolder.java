/*
 * Plain holder for one list row's text, image and layout views, with no behaviour of its own.
 */
package com.pellazo.elmatchandroid.ui.controls;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ListRowHolder {
    protected TextView idText;
    protected TextView titleText;
    protected TextView subtitleText;
    protected ImageView iconImage;
    protected TextView leftText;
    protected TextView rightText;
    protected LinearLayout layout;
}
