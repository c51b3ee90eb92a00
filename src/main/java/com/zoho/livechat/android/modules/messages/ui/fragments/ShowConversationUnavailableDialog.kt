/*
 * run must be called from a coroutine: the chat lookup is moved to Dispatchers.IO, and the dialog
 * code then resumes on the caller's dispatcher. Nothing is shown when a chat is found.
 */
package com.zoho.livechat.android.modules.messages.ui.fragments

import android.content.DialogInterface
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.zoho.livechat.android.utils.LiveChatUtil
import extensions.isNotNull
import extensions.isNull
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import resources.R

// Shows a dialog when the chat can no longer be found and closes the screen once it is dismissed.
internal class ShowConversationUnavailableDialog(private val fragment: ChatFragment) {
    suspend fun run() {
        // LoadChatOrDefault tries the conversation ID first and then the chat ID, so the dialog
        // appears only if both lookups return null.
        val chat = withContext(Dispatchers.IO) { LoadChatOrDefault(fragment).invoke() }
        if (chat.isNull()) {
            val str =
                fragment.getString(R.string.mobilisten_conversation_unavailable)
            val okStr = fragment.getString(R.string.mobilisten_common_okay)
            // The fragment has no view before its layout is created or after it is destroyed, so
            // the keyboard is hidden only when a view exists.
            if (fragment.view.isNotNull()) {
                LiveChatUtil.hideKeyboard(fragment.view)
            }
            // Both pressing the button and cancelling finish the host activity; if the fragment
            // has no activity at that point, the dialog just closes.
            fragment.showDialog(
                str,
                okStr,
                { di, id ->
                    fun finishActivityOnOk(fragment: ChatFragment, dialog: DialogInterface, wichButton: Int) {
                        fragment.activity?.finish()
                        // The analytics call follows finish and runs only on the button path, so a
                        // cancel is not reported.
                        SensorsDataAutoTrackHelper.trackDialog(dialog, wichButton)
                    }
                    finishActivityOnOk(fragment, di, id)
                },
                { fun finishActivityOnCancel(fragment: ChatFragment, dialog: DialogInterface?) {
                    fragment.activity?.finish()
                }
                    finishActivityOnCancel(fragment, it) })
        }
    }
}
