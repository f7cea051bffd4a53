/*
 * Turns Date values into display text and answers timing questions about a match date.
 * formatDisplayDate reads weekday, day, month and year from a Calendar and joins localized names
 * from getWeekdayName and getMonthName. Those two fetch string resources through the application
 * context, so PellaZoApplication.onCreate must have run before they are called. formatIsoDate
 * gives a fixed yyyy-MM-dd form. The last two methods compare a match date with the current time
 * in the default time zone.
 */
package com.pellazo.elmatchandroid.util;

import com.pellazo.elmatchandroid.R;
import com.pellazo.elmatchandroid.core.PellaZoApplication;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    public static String formatDisplayDate(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        String displayDate = "";
        // Builds weekday, day, month name and year, separated by spaces; e.g. DAY_OF_WEEK 1,
        // DAY_OF_MONTH 5 and MONTH 2 give the sunday string, 5, the mar string, then the year.
        displayDate = getWeekdayName(cal.get(Calendar.DAY_OF_WEEK)) + " " + cal.get(Calendar.DAY_OF_MONTH);
        displayDate += " " + getMonthName(cal.get(Calendar.MONTH));
        displayDate += " " + cal.get(Calendar.YEAR);
        return displayDate;
    }

    public static String formatIsoDate(Date date) {
        // Locale.US keeps the digits ASCII whatever the device locale, and a new SimpleDateFormat
        // per call means no instance of that non-thread-safe class is shared.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        return sdf.format(date);
    }

    /**
     * day follows Calendar.DAY_OF_WEEK numbering, 1 for Sunday through 7 for Saturday; any other
     * value returns the empty string.
     */
    public static String getWeekdayName(int day) {
        String dayName = "";

        switch (day) {
            case 1:
                dayName = PellaZoApplication.getAppContext().getResources().getString(R.string.sunday);
                break;

            case 2 :
                dayName = PellaZoApplication.getAppContext().getResources().getString(R.string.monday);
                break;

            case 3 :
                dayName = PellaZoApplication.getAppContext().getResources().getString(R.string.tuesday);
                break;

            case 4 :
                dayName = PellaZoApplication.getAppContext().getResources().getString(R.string.wednesday);
                break;

            case 5 :
                dayName = PellaZoApplication.getAppContext().getResources().getString(R.string.thursday);
                break;

            case 6 :
                dayName = PellaZoApplication.getAppContext().getResources().getString(R.string.friday);
                break;

            case 7 :
                dayName = PellaZoApplication.getAppContext().getResources().getString(R.string.saturday);
                break;
        }

        return dayName;
    }

    /**
     * month is zero-based like Calendar.MONTH, so 0 gives the jan string and 11 the dec string;
     * out-of-range values return an empty string.
     */
    public static String getMonthName(int month) {
        String monthName = "";

        switch (month) {
            case 0:
                monthName = PellaZoApplication.getAppContext().getResources().getString(R.string.jan);
                break;

            case 1 :
                monthName = PellaZoApplication.getAppContext().getResources().getString(R.string.feb);
                break;

            case 2 :
                monthName = PellaZoApplication.getAppContext().getResources().getString(R.string.mar);
                break;

            case 3 :
                monthName = PellaZoApplication.getAppContext().getResources().getString(R.string.apr);
                break;

            case 4 :
                monthName = PellaZoApplication.getAppContext().getResources().getString(R.string.may);
                break;

            case 5 :
                monthName = PellaZoApplication.getAppContext().getResources().getString(R.string.jun);
                break;

            case 6 :
                monthName = PellaZoApplication.getAppContext().getResources().getString(R.string.jul);
                break;

            case 7 :
                monthName = PellaZoApplication.getAppContext().getResources().getString(R.string.aug);
                break;

            case 8 :
                monthName = PellaZoApplication.getAppContext().getResources().getString(R.string.sep);
                break;

            case 9 :
                monthName = PellaZoApplication.getAppContext().getResources().getString(R.string.oct);
                break;

            case 10 :
                monthName = PellaZoApplication.getAppContext().getResources().getString(R.string.nov);
                break;

            case 11 :
                monthName = PellaZoApplication.getAppContext().getResources().getString(R.string.dec);
                break;
        }

        return monthName;
    }

    /**
     * Moves the match time back one hour and checks whether that point has already passed; e.g. a
     * 20:00 match gives 19:00, so the result is true from 19:00 on, including after kickoff.
     */
    public static boolean isStartingWithinHour(Date matchDate) {
        Calendar hourAheadCal = Calendar.getInstance();
        hourAheadCal.setTime(matchDate);
        hourAheadCal.add(Calendar.HOUR_OF_DAY, -1);

        Date todayDate = new Date();
        return hourAheadCal.getTime().before(todayDate);
    }

    /**
     * Compares only DAY_OF_MONTH, not month or year: a match on the 5th of one month checked on
     * the 5th of another returns true.
     */
    public static boolean isSameDayOfMonth(Date matchDate) {
        Calendar todayCal = Calendar.getInstance();
        int day = todayCal.get(Calendar.DAY_OF_MONTH);

        Calendar matchDateCal = Calendar.getInstance();
        matchDateCal.setTime(matchDate);
        int matchDay = matchDateCal.get(Calendar.DAY_OF_MONTH);

        return day == matchDay;
    }
}
