/*
 * Keeps a MagicIndicator in step with a ViewPager2 by forwarding the pager's scroll-state, scroll
 * and selection callbacks to it unchanged. Each bind call registers one more callback on the
 * pager.
 */
package com.hl.utils

import androidx.viewpager2.widget.ViewPager2
import net.lucode.hackware.magicindicator.MagicIndicator

object ViewPagerUtil {
    fun bind(
        magicIndicator: MagicIndicator,
        viewPager: ViewPager2
    ) {
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                magicIndicator.onPageScrollStateChanged(state)
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                magicIndicator.onPageSelected(position)
            }
        })
    }
}
