/*
 * Holds the views of one match row, including the tournament header with its name and logo, the
 * time, score and status texts, and each team's name and logo.
 */
package com.pellazo.elmatchandroid.ui.controls;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class MatchRowHolder {
    protected TextView idText;
    protected LinearLayout headerLayout;
    protected TextView tournamentNameText;
    protected ImageView tournamentImage;
    protected TextView timeText;
    protected TextView timeScoreText;
    protected TextView statusText;
    protected TextView homeTeamNameText;
    protected ImageView homeTeamImage;
    protected TextView awayTeamNameText;
    protected ImageView awayTeamImage;
}
