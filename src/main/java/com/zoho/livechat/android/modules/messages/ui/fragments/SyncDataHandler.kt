/*
 * After a sync, redraws the list from the view model's current messages rather than from the sync
 * data, then tells the fragment the sync has finished.
 */
package com.zoho.livechat.android.modules.messages.ui.fragments

import com.zoho.livechat.android.modules.messages.domain.entities.MessageSyncData

internal class SyncDataHandler(private val fragment: ChatFragment) {

    fun invokeWithSyncData(syncData: MessageSyncData) {
        val messages = fragment.viewModel.messagesStateFlow.value
        // A null state value skips the redraw, but onMessagesSynced is still called.
        messages?.let { fragment.updateMessages(it) }
        fragment.onMessagesSynced()
    }
}
