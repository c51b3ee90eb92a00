package com.hl.ui.dialog

import android.app.AlertDialog
import android.content.Context
import android.widget.ArrayAdapter
import android.widget.ListView
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.hl.bean.CardBean
import org.hl.libary.log.util.Dip2PixleUtil

/**
 * Picks one entry of [items]; the list shows [visibleCount] rows at once and scrolls for more.
 * The chosen position goes to [listener] as options1 (options2 and options3 are 0).
 */
class CustomPickDialog(
    private val context: Context,
    private val items: MutableList<CardBean>,
    private val visibleCount: Int,
    private val listener: OnOptionsSelectListener?
) {

    fun showPicker() {
        if (items.isEmpty()) return
        val list = ListView(context)
        list.adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, items.map { it.cardName ?: "" })
        val dialog = AlertDialog.Builder(context)
            .setView(list)
            .setNegativeButton(android.R.string.cancel, null)
            .create()
        list.setOnItemClickListener { _, view, position, _ ->
            dialog.dismiss()
            listener?.onOptionsSelect(position, 0, 0, view)
        }
        dialog.show()
        val rows = visibleCount.coerceAtLeast(1).coerceAtMost(items.size)
        list.layoutParams = list.layoutParams.apply { height = rows * Dip2PixleUtil.dp2px(context, 48f) }
    }
}
