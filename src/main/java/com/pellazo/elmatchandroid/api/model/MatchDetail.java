/*
 * Holds one event inside a match, such as its type, minute, team, player and assist, parsed from
 * optional JSON keys.
 */
package com.pellazo.elmatchandroid.api.model;

import org.json.JSONException;
import org.json.JSONObject;

public class MatchDetail {

    private Long id;
    private String type;
    private String minute;
    private String team;
    private String player;
    private String assist;
    
    /**
     * Leaves every field null.
     */
    public MatchDetail() {
    }
    
    /**
     * Every key is optional. An absent key leaves its field null rather than empty, so callers
     * must check for null before using a value.
     */
    public MatchDetail(JSONObject json) throws JSONException {
        id = json.has("id") ? json.getLong("id") : null;
        type = json.has("type") ? json.getString("type") : null;
        minute = json.has("minute") ? json.getString("minute") : null;
        team = json.has("team") ? json.getString("team") : null;
        player = json.has("player") ? json.getString("player") : null;
        assist = json.has("assist") ? json.getString("assist") : null;
    }


    public String getType() {
        return type;
    }

    public String getMinute() {
        return minute;
    }

    public String getTeam() {
        return team;
    }

    public String getPlayer() {
        return player;
    }

    public String getAssist() {
        return assist;
    }
}
