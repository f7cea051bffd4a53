/*
 * Holds the name, logo and clickable logo-name layout views of one team search row.
 */
package com.pellazo.elmatchandroid.ui.controls;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class TeamSearchRowHolder {
    protected TextView name;
    protected ImageView image;
    protected LinearLayout logoNameLayout;
}
