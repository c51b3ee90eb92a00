/*
 * Receives the outcome of a StartChatTask and carries it into the fragment and into the
 * ConversationStore entry keyed by the chat's convID. On failure, a Failure sync request with the
 * code and reason is dispatched when a convID exists, and the fragment is told either way. On
 * success, the chat is looked up on the IO dispatcher and dispatched if found. On completion, the
 * in-progress flag is cleared and the start-chat callback runs.
 */
package com.zoho.livechat.android.modules.messages.ui.fragments

import androidx.lifecycle.lifecycleScope
import chatstart.StartChatCallback
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import conversations.ConversationStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import sync.SyncRequest
import sync.SyncType

internal class SendMessageCallback(private val fragment: ChatFragment, private val message: Message) : StartChatCallback {

    override fun onFailure(error: String, code: Int, reason: String) {
        fragment.chat?.convID?.let {
            fragment.lifecycleScope.launch {
                ConversationStore.dispatch(fragment.chat?.convID!!, SyncRequest.fromType(SyncType.Failure(code, reason)))
            }
        }
        fragment.onChatStartFailed(error, code)
    }

    override fun onComplete() {
        fragment.chatViewModel.setChatOpeningApiInProgress(false)
        // The key falls back from convID to the message's acknowledgementKey, then to an empty
        // string.
        fragment.chatViewModel.invokeStartChatCallbackAsync(fragment.chat?.convID ?: message.acknowledgementKey ?: "")
    }

    override fun onSuccess() {
        fragment.lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                com.zoho.livechat.android.modules.messages.ui.fragments.ChatLookupCoroutine()
            }?.let {
                ConversationStore.dispatch(fragment.chat?.convID!!, SyncRequest.fromChat(it))
            }
        }
    }
}
