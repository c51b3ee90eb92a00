/*
 * Returns the chat stored under the given ID through LiveChatUtil, or null when none exists.
 */
package com.zoho.livechat.android.modules.messages.ui.fragments

import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.utils.LiveChatUtil

internal class LoadChatById(private val id: String) {
    operator fun invoke(): SalesIQChat? {
        return LiveChatUtil.getChat(id)
    }
}
