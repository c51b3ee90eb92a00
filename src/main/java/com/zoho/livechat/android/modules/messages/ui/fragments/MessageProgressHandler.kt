/*
 * Pushes per-message progress values into the chat list by asking the adapter to redraw only the
 * rows whose message IDs match.
 */
package com.zoho.livechat.android.modules.messages.ui.fragments

import adapters.MessagesAdapter
import com.zoho.livechat.android.modules.messages.domain.entities.MessageProgress

internal class MessageProgressHandler(private val fragment: ChatFragment) {

    fun invokeWithProgress(progressList: List<MessageProgress>) {
        progressList.forEach { messageProgress ->
            val index = fragment.messagesAdapter?.getMessagePosition(messageProgress.messageId) ?: -1
            if (index != -1) {
                // The marker, message ID and progress value reach the adapter's bind as a payload,
                // so it can update the row in place instead of rebinding it fully.
                fragment.messagesAdapter?.notifyItemChanged(
                    index,
                    listOf(
                        MessagesAdapter.Payload.Progress,
                        messageProgress.messageId,
                        messageProgress.progress
                    )
                )
            }
        }
    }
}
