/*
 * Same lookup as ChatByIdCoroutine, but uses the fragment's own chatId instead of an argument.
 */
package com.zoho.livechat.android.modules.messages.ui.fragments

import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.utils.LiveChatUtil

internal suspend fun ChatFragment.ChatFetchCoroutine(): SalesIQChat {
    return LiveChatUtil.getChat(chatId)
}
