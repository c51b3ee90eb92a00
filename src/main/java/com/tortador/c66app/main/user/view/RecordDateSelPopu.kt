/*
 * Shows a popup anchored to a view, with a range calendar and a grid of day-count presets, and
 * publishes the chosen start and end dates as a DateFilterModel on CustomManager.dateFilterLive.
 * show stores the context and anchor, then runs initPopup, setupFilterGrid and selectDateRange in
 * that order, because each later step uses calendarView, dayGridView or filterAdapter created by
 * an earlier one. Tapping a preset selects its range on the calendar, and a range picked on the
 * calendar is matched back to a preset by syncFilterWithSelection. The selection is published from
 * the close icon and, once selectedFilter is 1, from each later selection of more than one date.
 */
package com.tortador.c66app.main.user.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow
import androidx.appcompat.app.AppCompatActivity
import com.applikeysolutions.cosmocalendar.model.Day
import com.applikeysolutions.cosmocalendar.selection.OnDaySelectedListener
import com.applikeysolutions.cosmocalendar.selection.RangeSelectionManager
import com.applikeysolutions.cosmocalendar.view.CalendarView
import com.hl.ui.popu.PopuWindowUtils
import com.hl.ui.widget.MyGrideView
import com.tortador.c66app.R
import com.tortador.c66app.main.user.view.table.RecordDayFilterAdapter
import com.tortador.c66app.main.withdrawal.model.CtModel
import com.tortador.sdklib.CustomManager
import com.tortador.sdklib.net.response.DateFilterModel
import org.hl.libary.utils.ColorUtils
import org.hl.libary.utils.DateTimeUtil

class RecordDateSelPopu() {

    /**
     * Set by show before initPopup runs, and initPopup casts it to AppCompatActivity, so it must
     * be an activity context.
     */
    var context: Context? = null
    var extraCalendarView: CalendarView? = null
    var popupWindow: PopupWindow? = null
    var dayGridView: MyGrideView? = null
    var dayFilterItems: MutableList<CtModel> = mutableListOf()
    var filterAdapter: RecordDayFilterAdapter? = null
    var anchorView: View? = null
    /**
     * Stays 0 until the listener in initPopup sees a selection of more than one date, then becomes
     * 1; initPopup resets it to 0 each time the popup opens.
     */
    var selectedFilter: Int = 0


    var calendarView: CalendarView? = null

    fun clearSelection() {
        dayFilterItems.forEach { it.isCheck = false }
    }

    /**
     * Marks the preset that matches the calendar selection. The first and last selected dates are
     * formatted as yyyy-MM-dd. A range that does not end today unchecks every preset, and a range
     * ending today checks the preset that findFilterIndex finds for its start date. Needs
     * calendarView and filterAdapter to exist, and does nothing, not even a refresh, when no dates
     * are selected.
     */
    fun syncFilterWithSelection() {
        val selectedDates = calendarView!!.selectedDates
        if (selectedDates != null && selectedDates.size > 0) {
            val startDate =
                DateTimeUtil.formatDateTime(selectedDates[0].timeInMillis, "yyyy-MM-dd")
            val endDate = DateTimeUtil.formatDateTime(
                selectedDates[selectedDates.size - 1].timeInMillis,
                "yyyy-MM-dd"
            )
            if (!endDate.equals(
                    DateTimeUtil.formatDateTime(
                        DateTimeUtil.getCurrentDate(),
                        "yyyy-MM-dd"
                    )
                )
            ) {
                clearSelection()
            } else {
                val index = findFilterIndex(startDate!!)
                if (index == -1) {
                    clearSelection()
                } else {
                    clearSelection()
                    dayFilterItems[index].isCheck = true
                }
            }
            filterAdapter!!.notifyDataSetChanged()
        }
    }

    /**
     * Calls o() on the calendar, passes starDay and then endDay to the selection manager's c, and
     * ends with R(). Equal days are passed only once, so a one-day range gives c a single day.
     */
    fun selectDateRange(starDay: Day, endDay: Day) {
        calendarView!!.o()
        calendarView!!.selectionManager.c(starDay)
        if (!starDay.equals(endDay)) {
            calendarView!!.selectionManager.c(endDay)
        }
        calendarView!!.R()
    }

    /**
     * Replaces the list with four presets on every call and needs dayGridView from initPopup. selIcon holds the
     * day count, for example 7 for "7 Days".
     */
    fun setupFilterGrid() {
        dayFilterItems.clear()
        dayFilterItems.add(CtModel(0, "7 Days", 7, 0, false))
        dayFilterItems.add(CtModel(1, "30 Days", 30, 0, false))
        dayFilterItems.add(CtModel(2, "60 Days", 60, 0, false))
        dayFilterItems.add(CtModel(3, "90 Days", 90, 0, false))
        // A tap unchecks all presets, checks the tapped one and selects from today back to the
        // preset's start date, which comes from getDaysBetwwen with selIcon minus one, for example
        // 6 for 7 Days. Today is passed to selectDateRange first and the start day second.
        filterAdapter = RecordDayFilterAdapter(context, dayFilterItems, object : RecordDayFilterAdapter.ItemClickCallBack {
            override fun onItemClick(position: Int, id: Int) {
                clearSelection()
                dayFilterItems[position].isCheck = true
                filterAdapter!!.notifyDataSetChanged()
                val todayMillis = DateTimeUtil.getCurrentDate()
                val startDate = DateTimeUtil.parseDate(
                    DateTimeUtil.getDaysBetwwen(
                        dayFilterItems[position].selIcon!! - 1
                    ), "yyyy-MM-dd"
                )
                val todayDay = Day(todayMillis)
                val startDay = Day(startDate)
                selectDateRange(todayDay, startDay)
            }
        })
        dayGridView!!.adapter = filterAdapter
    }

    /**
     * Builds the popup fresh on each call: it inflates the layout, shows it at anchorView through
     * PopuWindowUtils, wires the close icon, and sets the calendar colors and a
     * RangeSelectionManager. The close icon dismisses the popup and then publishes whatever range
     * the calendar holds.
     */
    fun initPopup() {
        selectedFilter = 0
        val rootView =
            LayoutInflater.from(context).inflate(R.layout.dialog_record_sel_date, null)
        popupWindow = PopuWindowUtils.showPopupWindow(
            context as AppCompatActivity,
            rootView,
            anchorView
        )

        rootView.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            popupWindow!!.dismiss()
            publishSelectedDates()
        }
        calendarView = rootView.findViewById(R.id.my_calendar_view)
        dayGridView = rootView.findViewById(R.id.gr_days)

        calendarView!!.setSelectedDayTextColor(ColorUtils.getColor("#ffffff"))
        calendarView!!.setWeekendDayTextColor(ColorUtils.getColor("#222222"))
        calendarView!!.setSelectedDayBackgroundStartColor(ColorUtils.getColor("#FF6533"))
        calendarView!!.setSelectedDayBackgroundEndColor(ColorUtils.getColor("#FF6533"))
        calendarView!!.setSelectedDayBackgroundColor(ColorUtils.getColor("#FF9F80"))
        // The listener's b() first re-syncs the preset grid and then applies the selectedFilter
        // rule below.
        val selectionManager = RangeSelectionManager(
            object : OnDaySelectedListener {
                override fun b() {
                    syncFilterWithSelection()
                    val selectedDates = calendarView!!.selectedDates
                    // After the initial range, a completed range closes the popup and publishes it
                    if (selectedDates != null && selectedDates.size > 1 && selectedFilter != 0) {
                        if (popupWindow != null) {
                            popupWindow!!.dismiss()
                        }
                        publishSelectedDates()
                    }
                    // Set after the check above, so the first selection of more than one date only
                    // arms the flag. For example, with selectedFilter 0 and seven dates selected,
                    // nothing is published and selectedFilter becomes 1.
                    if (selectedDates.size > 1) {
                        selectedFilter = 1
                    }
                }
            }
        )
        calendarView!!.setSelectionManager(selectionManager)
        calendarView!!.R()
    }


    // Index of the preset whose start date equals starTime, or -1
    fun findFilterIndex(starTime: String): Int {
        for (i in 0 until dayFilterItems.size) {
            // For 30 Days daysBack is 29. The date is parsed and formatted again as yyyy-MM-dd so
            // it compares with starTime as text, and the first matching preset wins.
            val daysBack = dayFilterItems[i].selIcon!! - 1
            val startD = DateTimeUtil.formatDateTime(
                DateTimeUtil.parseDate(
                    DateTimeUtil.getDaysBetwwen(daysBack), "yyyy-MM-dd"
                ), "yyyy-MM-dd"
            )
            if (starTime.equals(startD)) {
                return i
            }
        }
        return -1
    }

    /**
     * Sends the first and last selected dates as yyyy-MM-dd in a DateFilterModel. postValue hands
     * the value to LiveData observers on the main thread. An empty selection posts nothing.
     */
    fun publishSelectedDates() {
        val selectedDates = calendarView!!.selectedDates
        if (selectedDates != null && selectedDates.size > 0) {
            val startDate =
                DateTimeUtil.formatDateTime(selectedDates[0].timeInMillis, "yyyy-MM-dd")
            val endDate =
                DateTimeUtil.formatDateTime(
                    selectedDates[selectedDates.size - 1].timeInMillis,
                    "yyyy-MM-dd"
                )
            val dateFilter = DateFilterModel(0, 0, startDate!!, endDate!!, true)
            CustomManager.dateFilterLive.postValue(dateFilter)
        }
    }

    fun show(context: Context, startDate: String, endDate: String, view: View) {
        this.context = context
        this.anchorView = view
        initPopup()
        val startDay =
            Day(DateTimeUtil.parseDate(startDate, "yyyy-MM-dd"))
        val endDay =
            Day(DateTimeUtil.parseDate(endDate, "yyyy-MM-dd"))
        // The grid is built after initPopup because setupFilterGrid assigns its adapter to
        // dayGridView.
        setupFilterGrid()
        selectDateRange(startDay, endDay)
        // Runs after setupFilterGrid, so there are presets to check and filterAdapter exists. If
        // the passed range ends today and starts on a preset's start date, that preset shows as
        // checked.
        syncFilterWithSelection()
    }
}
