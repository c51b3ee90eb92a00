/*
 * Suspending ChatFragment extension that returns whatever LiveChatUtil.getChat yields for the
 * given chatId.
 */
package com.zoho.livechat.android.modules.messages.ui.fragments

import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.utils.LiveChatUtil

internal suspend fun ChatFragment.ChatByIdCoroutine(chatId: String): SalesIQChat {
    return LiveChatUtil.getChat(chatId)
}
