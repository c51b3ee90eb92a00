/*
 * Sends a message by first clearing the fragment's input field, then running a StartChatTask with
 * the message content and id plus the current chat's visitor id and chat id, which may be null,
 * and reports back through SendMessageCallback.
 */
package com.zoho.livechat.android.modules.messages.ui.fragments

import chatstart.StartChatTask
import com.zoho.livechat.android.modules.messages.domain.entities.Message

internal class SendMessageAction(private val fragment: ChatFragment, private val message: Message) {
    fun send() {
        val text = fragment.chatViewHolder.msgEditText
        fragment.updateEditText(text, "")

        StartChatTask(
            message.content,
            fragment.chat?.visitorid,
            message.id,
            fragment.chat?.chid,
            SendMessageCallback(fragment, message)
        ).execute()
    }
}
