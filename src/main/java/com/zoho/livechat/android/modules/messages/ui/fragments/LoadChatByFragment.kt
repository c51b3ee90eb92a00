/*
 * Looks up the chat for the fragment's chatId, which is read each time invoke runs rather than
 * when this object is built.
 */
package com.zoho.livechat.android.modules.messages.ui.fragments

import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.utils.LiveChatUtil

internal class LoadChatByFragment(private val fragment: ChatFragment) {
    operator fun invoke(): SalesIQChat? {
        return LiveChatUtil.getChat(fragment.chatId)
    }
}
