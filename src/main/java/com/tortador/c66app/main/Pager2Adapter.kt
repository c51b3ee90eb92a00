/*
 * Supplies ViewPager2 with pages taken directly from a fixed fragment list, so the page count
 * equals the list size and each position returns that list's instance.
 */
package com.tortador.c66app.main

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class Pager2Adapter(fragmentActivity: FragmentActivity,listFragments:List<Fragment>) :
    FragmentStateAdapter(fragmentActivity) {
    val fragments=listFragments
    override fun createFragment(position: Int)=fragments[position]

    override fun getItemCount() =fragments.size

}
