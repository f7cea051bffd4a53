/*
 * Holds one match event parsed from a server JSON object and turns its raw fields into display
 * text. The constructor reads the fields and then calls parseMatchDate to fill date from
 * matchDateString. getTimeLabel, isUpcoming, isStartingSoon and the within-hours checks all read
 * that date, so they rely on the parse having succeeded. Score and status text are built from the
 * boxed score fields, matchEventStatus and matchTimer, with localized labels taken from the
 * application context's resources.
 */
package com.pellazo.elmatchandroid.api.model;

import android.text.TextUtils;

import com.pellazo.elmatchandroid.R;
import com.pellazo.elmatchandroid.core.PellaZoApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Match {

    /**
     * Boxed so the no-arg constructor can leave it null. The JSON constructor always sets it.
     */
    private Long id;

    private long tournamentId;
    private String tournamentName;
    private String tournamentType;

    // Date entities parsing and filtering
    private String matchDateString;
    /**
     * Parsed from matchDateString. Stays null when the string does not fit the expected pattern.
     */
    private Date date;

    // Group Info
    private String description;
    private String notes;
    private String stadium;

    // Team 1 (Home team)
    private long homeTeamId;
    private String homeTeamName;

    // Team 2 (Away Team)
    private long awayTeamId;
    private String awayTeamName;

    // notification flags
    private Boolean oneHourFlag;
    /**
     * As with the other two flags, null means the key was absent, not false.
     */
    private Boolean eightHoursFlag;
    private Boolean twentyFourHoursFlag;

    // Match scores
    private String matchEventStatus;
    private String matchTimer;

    /**
     * Null until the server sends a score. getScoreText treats a missing score on either side as
     * no score at all.
     */
    private Integer homeTeamScore;
    private Integer awayTeamScore;

    /**
     * Set only when the JSON carries penalty scores. The score text methods show them in
     * parentheses.
     */
    private Integer penaltyHomeTeamScore;
    private Integer penaltyAwayTeamScore;

    private String halfTimeScore;
    private String fullTimeScore;
    private String extraTimeScore;

    /**
     * Holds MatchDetail items. Null, not empty, when the JSON has no matchDetails key.
     */
    private List matchDetails;


    /**
     * Leaves every field at its default, so date is null and the date-based methods cannot be used
     * on such an instance.
     */
    public Match () {

    }


    /**
     * The keys id, matchDateString, homeTeamId, homeTeamName, awayTeamId and awayTeamName are
     * required, and a missing one throws JSONException. Tournament name and type, description,
     * notes and stadium fall back to empty text; tournamentId falls back to 0; flags, scores,
     * status and timer fall back to null.
     */
    public Match(JSONObject json) throws JSONException {
        id = json.getLong("id");
        tournamentId = json.has("tournamentId") ? json.getLong("tournamentId") : 0;
        tournamentName = json.has("tournamentName") ? json.getString("tournamentName") : "";
        tournamentType = json.has("tournamentType") ? json.getString("tournamentType") : "";
        matchDateString = json.getString("matchDateString");
        // Must run after matchDateString is assigned, because it parses that field into date.
        parseMatchDate();
        description = json.has("description") ? json.getString("description") : "";
        notes = json.has("notes") ? json.getString("notes") : "";
        stadium = json.has("stadium") ? json.getString("stadium") : "";
        homeTeamId = json.getLong("homeTeamId");
        homeTeamName = json.getString("homeTeamName");
        awayTeamId =json.getLong("awayTeamId");
        awayTeamName = json.getString("awayTeamName");
        oneHourFlag = json.has("oneHourFlag") ? json.getBoolean("oneHourFlag") : null;
        eightHoursFlag = json.has("eightHoursFlag") ? json.getBoolean("eightHoursFlag") : null;
        // The twenty-four hour flag is read only from the key spelled TwentyFourtHoursFlag, so the
        // server key must match it exactly.
        twentyFourHoursFlag = json.has("TwentyFourtHoursFlag") ? json.getBoolean("TwentyFourtHoursFlag") : null;
        matchEventStatus = json.has("matchEventStatus") ? json.getString("matchEventStatus") : null;
        matchTimer = json.has("matchTimer") ? json.getString("matchTimer") : null;
        // The conditional boxes the int from getInt, so null can stand for an absent score.
        homeTeamScore = json.has("homeTeamScore") ? json.getInt("homeTeamScore") : null;
        awayTeamScore = json.has("awayTeamScore") ? json.getInt("awayTeamScore") : null;
        penaltyHomeTeamScore = json.has("penaltyHomeTeamScore") ? json.getInt("penaltyHomeTeamScore") : null;
        penaltyAwayTeamScore = json.has("penaltyAwayTeamScore") ? json.getInt("penaltyAwayTeamScore") : null;
        halfTimeScore = json.has("halfTimeScore") ? json.getString("halfTimeScore") : null;
        fullTimeScore = json.has("fullTimeScore") ? json.getString("fullTimeScore") : null;
        extraTimeScore = json.has("extraTimeScore") ? json.getString("extraTimeScore") : null;
        if (json.has("matchDetails")) {
            matchDetails = new ArrayList();
            JSONArray detailsJson = json.getJSONArray("matchDetails");
            for (int i = 0;  i < detailsJson.length(); i++) {
                matchDetails.add(new MatchDetail(detailsJson.getJSONObject(i)));
            }
        }


    }


    /**
     * Expects a local time followed by a numeric offset such as +0300. On ParseException it only
     * prints the stack trace and leaves date unchanged, which is null for a newly parsed match.
     */
    private void parseMatchDate() {

        // SimpleDateFormat instances hold mutable state, and keeping this one local means no
        // instance is shared between calls.
        SimpleDateFormat jsonDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
        try {
            date = jsonDateFormat.parse(matchDateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    public Long getId() {
        return id;
    }

    public long getTournamentId() {
        return tournamentId;
    }


    public String getTournamentName() {
        return tournamentName;
    }

    public Date getDate () {
        return date;
    }

    public String getDescription() {
        return description;
    }

    public String getNotes() {
        return notes;
    }

    public String getStadium() {
        return stadium;
    }



    public long getHomeTeamId() {
        return homeTeamId;
    }

    public String getHomeTeamName() {
        return homeTeamName;
    }

    public long getAwayTeamId() {
        return awayTeamId;
    }

    public String getAwayTeamName() {
        return awayTeamName;
    }

    public Boolean getOneHourFlag() {
        return oneHourFlag;
    }

    public Boolean getEightHoursFlag() {
        return eightHoursFlag;
    }

    public Boolean getTwentyFourHoursFlag() {
        return twentyFourHoursFlag;
    }

    public Integer getHomeTeamScore() {
        return homeTeamScore;
    }

    public Integer getAwayTeamScore() {
        return awayTeamScore;
    }

    public List getMatchDetails() {
        return matchDetails;
    }


    /**
     * Returns the localized match_time_tdl text when the start time's seconds field is 13.
     * Otherwise it returns the start time in US-locale 12-hour form in the device time zone, so
     * 20:30 becomes PM 08:30. Needs a non-null date.
     */
    public String getTimeLabel() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        if (calendar.get(Calendar.SECOND) == 13) { // TDL
            return PellaZoApplication.getAppContext().getResources().getString(R.string.match_time_tdl);
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("a hh:mm", Locale.US);
            return sdf.format(date);
        }
    }

    /**
     * True when the start time is later than the current moment. Needs a non-null date.
     */
    public boolean isUpcoming() {
        return date.after(new Date());
    }


    /**
     * checks whether a match starts soon or not
     *
     * @return whether a match starts soon or not.
     */
    public boolean isStartingSoon() {

        // The window is from now to now plus one hour, both ends excluded. A match starting in 40
        // minutes counts as soon; one that started 5 minutes ago, or starts in 90 minutes, does
        // not.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.HOUR_OF_DAY, 1);
        return date.after(new Date())
                && date.before(calendar.getTime());
    }



    /**
     * Puts the away text first and the home text second. Away 1 with penalties 3 and home 2 with
     * penalties 4 gives 1 (3) : (4) 2. If either score is null, the placeholder is returned even
     * when the other score is known.
     */
    public String getScoreText() {
        if (homeTeamScore == null || awayTeamScore == null) {
            return "- : -";
        } else {
            return getAwayScoreText() + " : " + getHomeScoreText();
        }
    }


    /**
     * The penalty count goes before the goals, so home 2 with penalties 4 gives (4) 2. Empty when
     * the home score is null.
     */
    public String getHomeScoreText() {
        String score = "";
        if (homeTeamScore != null) {
            if (penaltyHomeTeamScore != null) {
                // there are penalties
                score += "(" + penaltyHomeTeamScore.toString()+ ") ";
            }
            score += homeTeamScore.toString();
        }
        return score;
    }

    /**
     * The penalty count goes after the goals, so away 1 with penalties 3 gives 1 (3). Empty when
     * the away score is null.
     */
    public String getAwayScoreText() {
        String score = "";
        if (awayTeamScore != null) {
            score = awayTeamScore.toString();
            if (penaltyAwayTeamScore != null) {
                // there are penalties
                score +=  " (" + penaltyAwayTeamScore.toString() + ")";
            }
        }
        return score;
    }

    /**
     * Checks the explicit status codes first, ignoring case, so any known code wins over the
     * start-soon check. A null status matches none of them, because equalsIgnoreCase returns false
     * for null.
     */
    public String getStatusText() {
        String statusText;
        // Live Score elements
        if ("ft".equalsIgnoreCase(matchEventStatus)) {
            statusText = PellaZoApplication.getAppContext().getResources().getString(R.string.match_status_ft); // Full Time
        } else if ("post".equalsIgnoreCase(matchEventStatus)) {
            statusText = PellaZoApplication.getAppContext().getResources().getString(R.string.match_status_post); // Postponed
        } else if ("aet".equalsIgnoreCase(matchEventStatus)) {
            statusText = PellaZoApplication.getAppContext().getResources().getString(R.string.match_status_aet);
            // Appends the minute text after the label. When matchTimer is empty, the appended part
            // is empty too.
            statusText += " " + formatMatchMinute();
        } else if ("pen".equalsIgnoreCase(matchEventStatus)) {
            statusText = PellaZoApplication.getAppContext().getResources().getString(R.string.match_status_pen); // Full Time Penalties
        } else if ("ht".equalsIgnoreCase(matchEventStatus)) {
            statusText = PellaZoApplication.getAppContext().getResources().getString(R.string.match_status_ht); // Half Time
        } else if ("fh".equalsIgnoreCase(matchEventStatus)) {
            statusText = PellaZoApplication.getAppContext().getResources().getString(R.string.match_status_first_half); // First Half
        } else if ("sh".equalsIgnoreCase(matchEventStatus)) {
            statusText = PellaZoApplication.getAppContext().getResources().getString(R.string.match_status_second_half); // Second Half
        } else if ("break".equalsIgnoreCase(matchEventStatus)) {
            statusText = PellaZoApplication.getAppContext().getResources().getString(R.string.match_status_break); // Break between extra time
        } else if ("awarded".equalsIgnoreCase(matchEventStatus)) {
            statusText = PellaZoApplication.getAppContext().getResources().getString(R.string.match_status_awarded); // Awarded
        } else if ("cancled".equalsIgnoreCase(matchEventStatus)) {
            statusText = PellaZoApplication.getAppContext().getResources().getString(R.string.match_status_canceled); // Cancled
        } else if ("pent".equalsIgnoreCase(matchEventStatus)) { // waiting for penalties
            statusText = PellaZoApplication.getAppContext().getResources().getString(R.string.match_status_pent); // PENT
        } else if (isStartingSoon() && TextUtils.isEmpty(matchTimer)) { // not live score but starting soon
            statusText = PellaZoApplication.getAppContext().getResources().getString(R.string.match_status_start_soon);
        } else { // for any other state
            // May be an empty string when no code matched and there is no timer.
            statusText = formatMatchMinute();
        }

        return statusText;
    }


    /**
     * Returns the localized minute label, a space and matchTimer, or an empty string when the
     * timer is null or empty.
     */
    private String formatMatchMinute() {
        String matchMinuteText = "";
        if (!TextUtils.isEmpty(matchTimer)) {
            matchMinuteText = PellaZoApplication.getAppContext().getResources().getString(R.string.match_status_minute);
            matchMinuteText += " "+ matchTimer;
        }
        return matchMinuteText;
    }


    /**
     * True only when now is earlier than the start time minus eight hours, meaning the start is
     * still more than eight hours away. A start at 20:00 gives a cutoff of 12:00, so 11:00 yields
     * true and 13:00 yields false. False when date is null.
     */
    public boolean isStartedWithinEightHours() {
        boolean isStartedWithinEightHours = false;
        if (date != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.add(Calendar.HOUR, -8);
            if (new Date().before(calendar.getTime())) {
                isStartedWithinEightHours = true;
            }
        }
        return isStartedWithinEightHours;
    }

    /**
     * Same test with a 24-hour offset: true only when the start is more than a day ahead, and
     * false when date is null.
     */
    public boolean isStartedWithinTwentyFourHours() {
        boolean isStartedWithinTwentyFourHours = false;
        if (date != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.add(Calendar.HOUR, -24);
            if (new Date().before(calendar.getTime())) {
                isStartedWithinTwentyFourHours = true;
            }
        }
        return isStartedWithinTwentyFourHours;
    }
}
