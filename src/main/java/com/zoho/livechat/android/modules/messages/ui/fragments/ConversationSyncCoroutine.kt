/*
 * Suspending extension asking ConversationSyncManager to sync the fragment's current chat, which
 * may be null.
 */
package com.zoho.livechat.android.modules.messages.ui.fragments

import com.zoho.livechat.android.provider.ConversationSyncManager

internal suspend fun ChatFragment.ConversationSyncCoroutine() {
    ConversationSyncManager.syncConversation(chat)
}
