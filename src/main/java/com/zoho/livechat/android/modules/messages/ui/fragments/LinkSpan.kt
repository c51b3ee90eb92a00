/*
 * Makes a tappable text span that opens its URL, reports the tap to the analytics auto-tracker,
 * and draws the text black and underlined.
 */
package com.zoho.livechat.android.modules.messages.ui.fragments

import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.zoho.livechat.android.utils.LiveChatUtil

internal class LinkSpan(private val url: String) : ClickableSpan() {
    override fun onClick(widget: View) {
        LiveChatUtil.openUrl(url)
        SensorsDataAutoTrackHelper.trackViewOnClick(widget)
    }

    override fun updateDrawState(textPaint: TextPaint) {
        // The base styling runs first, so the fixed black color set next replaces whatever link
        // color it applied.
        super.updateDrawState(textPaint)
        textPaint.color = Color.BLACK
        textPaint.isUnderlineText = true
    }
}
