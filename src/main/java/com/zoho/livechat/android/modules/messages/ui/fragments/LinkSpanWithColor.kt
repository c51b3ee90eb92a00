/*
 * Makes a tappable text span that opens its URL, reports the tap to the analytics auto-tracker,
 * and draws the text underlined in the theme's link color, looked up through the fragment's
 * context.
 */
package com.zoho.livechat.android.modules.messages.ui.fragments

import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.zoho.livechat.android.utils.LiveChatUtil
import theme.ThemeColors

internal class LinkSpanWithColor(
    private val url: String,
    private val fragment: ChatFragment
) : ClickableSpan() {
    override fun onClick(widget: View) {
        LiveChatUtil.openUrl(url)
        SensorsDataAutoTrackHelper.trackViewOnClick(widget)
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        // The span can be redrawn while the fragment has no context, for example when it is
        // detached; black is used then, so the theme lookup only ever receives a non-null context.
        if (fragment.context != null) {
            ds.color = ThemeColors.getLinkColor(fragment.context)
        } else {
            ds.color = Color.BLACK
        }
        ds.isUnderlineText = true
    }
}
