package com.hl.ui.dialog

import android.app.DatePickerDialog
import android.content.Context
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import java.util.Calendar

/**
 * Picks a past date (e.g. a birthday) with the system date picker in spinner style; the chosen
 * day, at midnight, goes to [listener]. [visibleCount] is the number of rows the wheels show,
 * which the system spinners fix at three.
 */
class DataPickDialog(
    private val context: Context,
    private val visibleCount: Int,
    private val listener: OnTimeSelectListener?
) {

    fun showPicker() {
        val now = Calendar.getInstance()
        val dialog = DatePickerDialog(
            context,
            android.R.style.Theme_Holo_Light_Dialog,
            { view, year, month, dayOfMonth ->
                val picked = Calendar.getInstance()
                picked.clear()
                picked.set(year, month, dayOfMonth)
                listener?.onTimeSelect(picked.time, view)
            },
            now.get(Calendar.YEAR),
            now.get(Calendar.MONTH),
            now.get(Calendar.DAY_OF_MONTH)
        )
        dialog.datePicker.maxDate = now.timeInMillis
        dialog.show()
    }
}
