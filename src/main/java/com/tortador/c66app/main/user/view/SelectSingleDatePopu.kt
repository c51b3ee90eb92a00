/*
 * Shows a month calendar in a popup anchored to a view and reports one chosen date through the
 * onDateSelected callback. Callers set onDateSelected, then call show, which stores its arguments
 * in fields before showPopup reads them.
 */
package com.tortador.c66app.main.user.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow

import androidx.appcompat.app.AppCompatActivity

import com.hl.ui.popu.PopuWindowUtils
import com.tortador.c66app.R
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener

import java.util.Date

import org.hl.libary.utils.ColorUtils

class SelectSingleDatePopu {
    var context: Context? = null
    var calendarView: MaterialCalendarView? = null
    var anchorView: View? = null
    var onDateSelected: ((date: Date) -> Unit)? = null
    var startDate: Date? = null
    var endDate: Date? = null
    var enabled: Boolean = true

    /**
     * Fields are assigned before showPopup because it reads context, anchorView and the bounds
     * from them, not from parameters.
     */
    fun show(
        context: Context,
        anchorView: View,
        startDate: Date? = null,
        endDate: Date? = null
    ) {
        this.context = context
        this.anchorView = anchorView
        this.enabled = enabled
        this.startDate = startDate
        this.endDate = endDate
        showPopup()
    }


    fun showPopup() {
        val contentLayout = LayoutInflater.from(context)
            .inflate(R.layout.dialog_select_single_date, null)
        // The cast means context must be an AppCompatActivity, or this throws ClassCastException.
        var popupwindow: PopupWindow = PopuWindowUtils.showPopupWindow(context as AppCompatActivity, contentLayout, anchorView)
        contentLayout.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            //关闭时也返回当前选中的日期
            popupwindow.dismiss()

            // With no day selected, the close button only dismisses and the callback is not
            // called.
            val date = calendarView?.selectedDate?.date ?: return@setOnClickListener
            onDateSelected?.invoke(date)
        }
        calendarView = contentLayout.findViewById<MaterialCalendarView>(R.id.calendar_view)
        calendarView?.apply {
            selectionColor = ColorUtils.getColor("#FF6533")
            state().edit().setMinimumDate(endDate).setMaximumDate(startDate).commit()
            setOnDateChangedListener(object : OnDateSelectedListener {
                override fun onDateSelected(
                    widget: MaterialCalendarView,
                    date: CalendarDay,
                    selected: Boolean
                ) {
                    // The listener also fires on deselection; then selectedDate is null, so only
                    // an actual pick calls back and closes.
                    calendarView?.selectedDate?.date?.let {
                        onDateSelected?.invoke(it)
                        popupwindow.dismiss()
                    }
                }
            })
        }
    }
}
