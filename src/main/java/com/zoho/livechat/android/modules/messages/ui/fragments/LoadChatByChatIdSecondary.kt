/*
 * Returns the chat stored under the given chat ID through LiveChatUtil, or null when the lookup
 * finds none.
 */
package com.zoho.livechat.android.modules.messages.ui.fragments

import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.utils.LiveChatUtil

internal class LoadChatByChatIdSecondary(private val chatId: String) {
    operator fun invoke(): SalesIQChat? {
        return LiveChatUtil.getChat(chatId)
    }
}
