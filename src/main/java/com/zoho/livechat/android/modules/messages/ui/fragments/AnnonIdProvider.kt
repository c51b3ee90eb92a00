/*
 * Supplies the current anonymous id from LiveChatUtil.getAnnonID on each call, possibly null.
 */
package com.zoho.livechat.android.modules.messages.ui.fragments

import com.zoho.livechat.android.utils.LiveChatUtil

internal object AnnonIdProvider : () -> String? {
    override fun invoke(): String? = LiveChatUtil.getAnnonID()
}
