/*
 * Decides what the chat fragment does with a form result, and only acts when the view model holds
 * a current form message. If that message belongs to the current conversation, the chat is
 * started; otherwise the active channel's form type picks the submit form or the transfer dialog.
 */
package com.zoho.livechat.android.modules.messages.ui.fragments

import channels.ActiveChannelHolder
import com.zoho.livechat.android.models.SalesIQChat
import com.zoho.livechat.android.modules.common.domain.entities.Form
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import kotlin.jvm.internal.Ref

class FormSubmitAction(
    private val fragment: ChatFragment,
    private val addMessage: Boolean,
    private val messageRef: Ref.ObjectRef<Message>,
    private val chat: SalesIQChat
) {
    fun handleFormResult() {
        if (fragment.chatViewModel.currentFormMessage != null) {
            if (Form.Message.belongsToChat(
                    fragment.chatViewModel.currentFormMessage,
                    fragment.currentChat()?.convID
                )
            ) {
                // The message in messageRef is added before startChat is called, and only when
                // addMessage is set.
                if (addMessage) {
                    fragment.chatViewModel.addMessageBlocking(messageRef.element)
                }
                fragment.startChat(chat)
            } else
                if (ActiveChannelHolder.getChannel()
                    ?.formType == Form.Type.Conversation
            )
                fragment.showSubmitForm(messageRef.element)
            else fragment.showTransferDialog(chat.isTriggeredChat())
        }
    }
}
