/*
 * Shared BaseQuickAdapter item-click listener in which every row, whatever its position, calls
 * EntryUtil.openMainTabThree.
 */
package com.tortador.c66app.main.home.view

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.tortador.c66app.utils.EntryUtil

object DataObserverItemClick : OnItemClickListener {

    /**
     * The adapter, view and position arguments are all unused.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        EntryUtil.openMainTabThree()
    }
}
