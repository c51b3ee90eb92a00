// Stand-in for CosmoCalendar's com.applikeysolutions.cosmocalendar.selection.RangeSelectionManager (not served by any
// registry): the first tap starts a range, the second ends it (in either order), a third starts a new one.
package com.applikeysolutions.cosmocalendar.selection;

import com.applikeysolutions.cosmocalendar.model.Day;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class RangeSelectionManager extends BaseSelectionManager {
    private Day first;
    private Day second;

    public RangeSelectionManager(OnDaySelectedListener listener) {
        onDaySelectedListener = listener;
    }

    /** toggleDay */
    @Override
    public void c(Day day) {
        if (first == null || second != null) {
            first = day;
            second = null;
        } else if (day.compareTo(first) < 0) {
            second = first;
            first = day;
        } else {
            second = day;
        }
        if (onDaySelectedListener != null) onDaySelectedListener.b();
    }

    @Override
    public boolean isDaySelected(Day day) {
        if (first == null) return false;
        if (second == null) return first.equals(day);
        return day.compareTo(first) >= 0 && day.compareTo(second) <= 0;
    }

    public boolean isRangeStart(Day day) {
        return first != null && first.equals(day);
    }

    public boolean isRangeEnd(Day day) {
        return second != null ? second.equals(day) : first != null && first.equals(day);
    }

    @Override
    public void clearSelections() {
        first = null;
        second = null;
    }

    @Override
    public List<Day> getSelectedDays() {
        List<Day> days = new ArrayList<>();
        if (first == null) return days;
        if (second == null) {
            days.add(first);
            return days;
        }
        Calendar c = first.getCalendar();
        while (!c.after(second.getCalendar())) {
            days.add(new Day(c));
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }
}
