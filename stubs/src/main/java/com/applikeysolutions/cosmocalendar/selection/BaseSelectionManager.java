// Stand-in for CosmoCalendar's com.applikeysolutions.cosmocalendar.selection.BaseSelectionManager (not served by any
// registry): decides which days are selected.
package com.applikeysolutions.cosmocalendar.selection;

import com.applikeysolutions.cosmocalendar.model.Day;

import java.util.List;

public abstract class BaseSelectionManager {
    protected OnDaySelectedListener onDaySelectedListener;

    /** toggleDay: a tap on this day. */
    public abstract void c(Day day);

    public abstract boolean isDaySelected(Day day);

    public abstract void clearSelections();

    /** The selected days, in order. */
    public abstract List<Day> getSelectedDays();
}
