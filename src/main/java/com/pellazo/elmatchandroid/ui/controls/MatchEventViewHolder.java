package com.pellazo.elmatchandroid.ui.controls;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the views of one match event row.
 */
class MatchEventViewHolder {
    protected TextView minuteText;
    protected TextView awayPlayerText;
    protected ImageView awayImage;
    protected TextView homePlayerText;
    protected ImageView homeImage;
}
