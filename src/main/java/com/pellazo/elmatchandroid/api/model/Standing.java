/*
 * Holds one row of a standings table, read from snake_case JSON keys. Every key is optional.
 */
package com.pellazo.elmatchandroid.api.model;

import org.json.JSONException;
import org.json.JSONObject;

public class Standing {

    private long teamId;
    private String teamName;
    private String compGroup;
    private String status;
    private String recentForm;
    private int position;
    private int overallGp;
    private int overallW;
    private int overallD;
    private int overallL;
    private int overallGs;
    private int overallGa;
    private int goalDifference;
    private int points;

    public Standing(JSONObject json) throws JSONException {
        // A missing team_id gives 0, which callers cannot tell apart from a real id of 0.
        this.teamId = json.has("team_id") ? json.getLong("team_id") : 0;
        // Prefers team_name_ar and falls back to team_name. The result is null only when both are
        // absent.
        this.teamName = json.has("team_name_ar") ? json.getString("team_name_ar") : json.has("team_name") ? json.getString("team_name") : null;
        this.compGroup = json.has("comp_group") ? json.getString("comp_group") : null;
        this.status = json.has("status") ? json.getString("status") : null;
        this.recentForm = json.has("recent_form") ? json.getString("recent_form") : null;
        // Each numeric column defaults to 0 when its key is absent. A missing position therefore
        // reads as 0, not as unranked.
        this.position = json.has("position") ? json.getInt("position") : 0;
        this.overallGp = json.has("overall_gp") ? json.getInt("overall_gp") : 0;
        this.overallW = json.has("overall_w") ? json.getInt("overall_w") : 0;
        this.overallD = json.has("overall_d") ? json.getInt("overall_d") : 0;
        this.overallL = json.has("overall_l") ? json.getInt("overall_l") : 0;
        this.overallGs = json.has("overall_gs") ? json.getInt("overall_gs") : 0;
        this.overallGa = json.has("overall_ga") ? json.getInt("overall_ga") : 0;
        // Goal difference is taken as sent under gd. It is not computed from overall_gs and
        // overall_ga.
        this.goalDifference = json.has("gd") ? json.getInt("gd") : 0;
        this.points = json.has("points") ? json.getInt("points") : 0;
    }


    public String getTeamName() {
        return teamName;
    }

    public String getCompGroup() {
        return compGroup;
    }

    public int getPosition() {
        return position;
    }

    public int getOverallGp() {
        return overallGp;
    }

    public int getOverallW() {
        return overallW;
    }

    public int getOverallD() {
        return overallD;
    }

    public int getOverallL() {
        return overallL;
    }

    public int getGoalDifference() {
        return goalDifference;
    }

    public int getPoints() {
        return points;
    }
}
