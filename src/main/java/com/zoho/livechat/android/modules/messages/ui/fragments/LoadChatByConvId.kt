/*
 * Returns the chat for the given conversation ID through LiveChatUtil, or null when the lookup
 * finds none.
 */
package com.zoho.livechat.android.modules.messages.ui.fragments

import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.utils.LiveChatUtil

internal class LoadChatByConvId(private val convId: String) {
    operator fun invoke(): SalesIQChat? {
        return LiveChatUtil.getChatFromConvID(convId)
    }
}
