/*
 * Pushes a Success sync request to the ConversationStore entry for convId, then removes that
 * entry, so the dispatch must come first.
 */
package com.zoho.livechat.android.modules.messages.ui.fragments

import conversations.ConversationStore
import sync.SyncRequest
import sync.SyncType

internal suspend fun ChatFragment.ChatStartCoroutine(convId: String) {
    ConversationStore.dispatch(convId, SyncRequest.fromType(SyncType.Success))
    ConversationStore.remove(convId)
}
