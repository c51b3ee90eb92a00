/*
 * Carries out a message action picked in the chat UI by branching on the operation. Copy and retry
 * act at once through LiveChatUtil and the fragment, while reply and edit are passed to the
 * fragment together. Delete only builds a confirmation dialog stored in the fragment's
 * alertDialog, and nothing is deleted until its positive button is pressed. The message's
 * conversation id and status then decide which view-model delete runs. Any other action is only
 * logged.
 */
package com.zoho.livechat.android.modules.messages.ui.fragments

import actions.MessageAction
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.utils.LiveChatUtil
import dialogs.DialogUtils
import operations.MessageOperations
import res.Colors
import res.Strings
import strings.StringUtils
import theme.ColorUtils

internal class MessageOperationHandler(
    private val fragment: ChatFragment,
) : (MessageOperations.Data) -> Unit {

    override fun invoke(messageOperationData: MessageOperations.Data) {
        when (messageOperationData.operation) {
            MessageAction.Copy -> {
                // Content wins over comment; if both are null, or there is no message, nothing is
                // copied.
                val content = messageOperationData.message?.content ?: messageOperationData.message?.comment
                if (content != null) LiveChatUtil.copyText(content)
            }
            MessageAction.Reply, MessageAction.Edit -> {
                fragment.startEditOrReply(messageOperationData)
            }
            MessageAction.Delete -> {
                // Leaves before building the dialog when the fragment has no activity, because
                // requireActivity would throw in that state.
                if (fragment.activity == null) return
                // The dialog text depends on uniqueID: a non-empty one picks the server delete
                // message, and an empty or missing one picks the local delete message.
                fragment.alertDialog = DialogUtils.createAlertDialog(
                    fragment.requireActivity(),
                    fragment.getString(Strings.mobilisten_delete_message_alert_dialog_title),
                    fragment.getString(
                        if (StringUtils.isNotEmpty(messageOperationData.message?.uniqueID)
                        ) Strings.mobilisten_delete_message_alert_dialog_message
                        else Strings.mobilisten_delete_local_message_alert_dialog_message
                    ),
                    fragment.getString(Strings.mobilisten_delete_message_alert_dialog_positive_button),
                    onPositiveClick = { dialogInterface, _ ->
                        dialogInterface.dismiss()
                        if (messageOperationData.message?.conversationId != null) {
                            // A message with a conversation id but Failure status is deleted by
                            // chatId and id with true as the extra argument; any other status is
                            // deleted remotely by conversation id and uniqueID.
                            if (messageOperationData.message.status == Message.Status.Failure) {
                                fragment.chatViewModel.deleteMessage(
                                    messageOperationData.message.chatId,
                                    messageOperationData.message.id,
                                    true
                                )
                            } else {
                                fragment.chatViewModel.deleteMessageFromRemote(
                                    messageOperationData.message.conversationId,
                                    messageOperationData.message.uniqueID
                                )
                            }
                        } else if (messageOperationData.message != null) {
                            // With no conversation id, the message is deleted by chatId and id
                            // only, without the extra flag.
                            fragment.chatViewModel.deleteMessage(
                                messageOperationData.message.chatId,
                                messageOperationData.message.id
                            )
                        }
                    },
                    color = ColorUtils.getColor(fragment.activity, Colors.siq_chillie_red),
                    negativeButtonTitle = fragment.getString(Strings.mobilisten_delete_message_alert_dialog_negative_button),
                    onNegativeClick = { dialogInterface, _ ->
                        dialogInterface.dismiss()
                    },
                    isCancelable = true
                )
            }
            MessageAction.Retry -> {
                // Retry does nothing when the data carries no message.
                messageOperationData.message?.let { message ->
                    fragment.retryMessage(message)
                }
            }
            else -> {
                // Any action not matched above ends here and changes nothing.
                LiveChatUtil.log("Unhandled message action: ${messageOperationData.operation}")
            }
        }
    }
}
