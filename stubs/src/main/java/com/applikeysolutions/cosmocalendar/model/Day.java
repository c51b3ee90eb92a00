// Stand-in for CosmoCalendar's com.applikeysolutions.cosmocalendar.model.Day (not served by any registry): one
// calendar date (time of day ignored).
package com.applikeysolutions.cosmocalendar.model;

import java.util.Calendar;
import java.util.Date;

public class Day implements Comparable<Day> {
    private final Calendar calendar;

    public Day(long timeInMillis) {
        calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeInMillis);
        clearTime();
    }

    public Day(Date date) {
        this(date.getTime());
    }

    public Day(Calendar calendar) {
        this(calendar.getTimeInMillis());
    }

    private void clearTime() {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    /** A copy of this day's calendar, at midnight. */
    public Calendar getCalendar() {
        return (Calendar) calendar.clone();
    }

    public int getDayNumber() {
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    @Override
    public int compareTo(Day other) {
        return Long.compare(calendar.getTimeInMillis(), other.calendar.getTimeInMillis());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Day && ((Day) o).calendar.getTimeInMillis() == calendar.getTimeInMillis();
    }

    @Override
    public int hashCode() {
        return Long.hashCode(calendar.getTimeInMillis());
    }
}
