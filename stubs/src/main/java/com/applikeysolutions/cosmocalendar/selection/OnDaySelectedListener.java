// Stand-in for CosmoCalendar's com.applikeysolutions.cosmocalendar.selection.OnDaySelectedListener (not served by
// any registry).
package com.applikeysolutions.cosmocalendar.selection;

public interface OnDaySelectedListener {
    /** onDaySelected: the selection changed. */
    void b();
}
