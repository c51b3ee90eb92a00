/*
 * Finds the fragment's chat by its conversation ID first, and only when that returns null falls
 * back to a lookup by its chat ID.
 */
package com.zoho.livechat.android.modules.messages.ui.fragments

import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.utils.LiveChatUtil

internal class LoadChatOrDefault(private val fragment: ChatFragment) {
    operator fun invoke(): SalesIQChat? {
        return LiveChatUtil.getChatFromConvID(fragment.conversationId) ?: LiveChatUtil.getChat(fragment.chatId)
    }
}
