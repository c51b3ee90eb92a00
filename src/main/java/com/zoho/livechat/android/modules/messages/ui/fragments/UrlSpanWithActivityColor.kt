/*
 * Makes a tappable text span that opens its URL, reports the tap to the analytics auto-tracker,
 * and draws the text underlined in the theme's link color.
 */
package com.zoho.livechat.android.modules.messages.ui.fragments

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.zoho.livechat.android.utils.LiveChatUtil
import theme.ThemeColors

internal class UrlSpanWithActivityColor(
    private val url: String,
    private val fragment: ChatFragment
) : ClickableSpan() {
    override fun onClick(widget: View) {
        LiveChatUtil.openUrl(url)
        SensorsDataAutoTrackHelper.trackViewOnClick(widget)
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        // The color is looked up through the fragment's activity on every redraw, so it follows
        // whichever activity hosts the fragment at that moment.
        ds.color = ThemeColors.getLinkColor(fragment.activity)
        ds.isUnderlineText = true
    }
}
