package com.zoho.livechat.android.modules.messages.ui.fragments

import com.zoho.livechat.android.modules.common.domain.entities.Form
import com.zoho.livechat.android.provider.ConversationSyncManager
import com.zoho.livechat.android.utils.MobilistenUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref
import validation.ValidationUtils

/**
 * Suspends to handle post-send actions after a draft is sent.
 *
 * This function performs several operations based on the outcome of the draft send operation:
 * - Triggers the callback with the result.
 * - Displays an error message if sending failed.
 * - Clears the draft from the current chat.
 * - Optionally adds a message for the current form when the chat has a department, and
 *   replaces the text with the department name.
 * - Synchronizes the conversation in the background.
 * - Clears the input field in the UI.
 * - Sends the text, if any.
 *
 */
suspend fun postSendDraft(
    mCallback: ((Boolean) -> Unit)?,
    isSent: Boolean,
    fragment: ChatFragment,
    addMessage: Boolean,
    department: Ref.ObjectRef<String?>,
    sendDraftError: String?
) {
    // The callback receives the outcome before any cleanup, on both success and failure.
    mCallback?.invoke(isSent)
    if (isSent) {
        fragment.currentChat()?.draft = ""
        if (addMessage) {
            if (Form.Message.belongsToChat(
                    fragment.chatViewModel.currentFormMessage,
                    fragment.currentChat()?.convID
                )
            ) {
                // The department message is added only when the form message belongs to this
                // conversation and departmentName is non-empty.
                if (ValidationUtils.isValid(fragment.currentChat()?.departmentName) && (fragment.currentChat()?.departmentName?.length
                        ?: 0) > 0
                ) {
                    // The message is built from the incoming department.element. The ref is
                    // replaced with departmentName only after the add.
                    val msg = fragment.createMessage(
                        chat = fragment.currentChat(),
                        message = department.element
                    )
                    if (msg != null) {
                        fragment.chatViewModel.addMessageAsync(
                            message = msg,
                            createAlerts = fragment.messageCount == 0
                        )
                    }
                    department.element = fragment.currentChat()?.departmentName
                }
            }
        }
        // The sync runs after the draft is cleared, so it sees the empty draft.
        withContext(Dispatchers.IO) {
            ConversationSyncManager.syncConversation(fragment.currentChat())
        }
        fragment.chatViewHolder.messageInput.setText("")
        // A null department sends nothing. addMessage chooses sendMessage over sendTextMessage.
        department.element?.let {
            if (addMessage) {
                fragment.sendMessage(it)
            } else {
                fragment.sendTextMessage(text = it)
            }
        }
    } else {
        // On failure nothing is cleared, and a message is shown only when the error text is
        // non-null.
        sendDraftError?.let {
            MobilistenUtil.showMessage(it)
        }
    }
}
