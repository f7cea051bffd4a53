package com.pellazo.elmatchandroid.ui.controls;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds the views of one row in TeamsListAdapter.
 */
class TeamRowHolder {
    protected TextView rowId;
    protected TextView name;
    protected ImageView image;
    protected Button matchesButton;
    protected LinearLayout logoNameLayout;
}
