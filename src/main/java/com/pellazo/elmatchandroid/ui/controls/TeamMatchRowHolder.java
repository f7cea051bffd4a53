/*
 * Holds the text and image views of one match row, filled and stored as the row's tag by
 * TeamMatchesAdapter.
 */
package com.pellazo.elmatchandroid.ui.controls;

import android.widget.ImageView;
import android.widget.TextView;

class TeamMatchRowHolder {
    protected TextView matchId;
    protected TextView dateString;
    protected TextView time;
    protected TextView tournamentName;
    protected TextView homeTeamName;
    protected ImageView homeTeamImage;
    protected TextView awayTeamName;
    protected ImageView awayTeamImage;
}
