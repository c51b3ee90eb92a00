/*
 * Item click listener for a BaseQuickAdapter list; every item, whatever its adapter, view or
 * position, leads to the same EntryUtil.openMainTabThree call.
 */
package com.tortador.c66app.main.home.view

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.tortador.c66app.utils.EntryUtil

object BgoHomeFragmentItemClickListener : OnItemClickListener {
    override fun onItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        EntryUtil.openMainTabThree()
    }
}
