/*
 * Looks up a chat by the fragment chat's convID; a null chat passes null through, and the result
 * may be null.
 */
package com.zoho.livechat.android.modules.messages.ui.fragments

import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.utils.LiveChatUtil

internal suspend fun ChatFragment.ChatLookupCoroutine(): SalesIQChat? {
    return LiveChatUtil.getChatWithAnyId(chat?.convID)
}
