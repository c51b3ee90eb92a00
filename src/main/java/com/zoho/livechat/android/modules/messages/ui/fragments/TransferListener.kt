package com.zoho.livechat.android.modules.messages.ui.fragments

import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import callbacks.TransferCallback
import com.zoho.livechat.android.utils.MobilistenUtil
import errors.TransferErrorCode
import kotlinx.coroutines.launch
import resources.ResourceStrings

/**
 * Implementation of the [TransferCallback] interface used during a chat transfer operation.
 *
 * Behavior:
 * - On error, a localized message is displayed using the provided [fragment] context.
 * - On completion or success, no user-visible action is triggered.
 *
 * Parameters:
 * @param fragment The [ChatFragment] instance used to retrieve string resources and display errors.
 *
 * @see TransferCallback
 */
class TransferListener(
    private val fragment: ChatFragment
) : TransferCallback {

    /**
     * Called when the transfer request completes successfully.
     *
     * No action is taken.
     */
    override fun onSuccess() {
        // No action on success
    }

    /**
     * Called when the transfer request fails.
     *
     * The method uses the [code] to determine the error type and displays a corresponding localized message:
     * - [TransferErrorCode.NO_ONLINE_USER_IN_DEPARTMENT]: Shows a message indicating no available agents.
     * - [TransferErrorCode.CHAT_TRANSFER_ALREADY_IN_PROGRESS]: Informs that transfer is already ongoing.
     * - Any other error code: Displays a general failure message.
     *
     * @param message The error message, currently unused.
     * @param code The error code that identifies the specific failure type.
     * @param extra Optional extra information, currently unused.
     */
    override fun onError(message: String?, code: Int, extra: String?) {
        // lifecycleScope runs on the main dispatcher, so the toast is shown from the UI thread. It
        // is cancelled if the fragment's lifecycle is destroyed first.
        fragment.lifecycleScope.launch {
            MobilistenUtil.showToast(
                when (code) {
                    TransferErrorCode.NO_ONLINE_USER_IN_DEPARTMENT.code -> {
                        // getString needs the fragment to be attached to a context and throws if
                        // it is not.
                        fragment.getString(ResourceStrings.mobilisten_error_chat_transfer_no_online_user_failure)
                    }

                    TransferErrorCode.CHAT_TRANSFER_ALREADY_IN_PROGRESS.code -> {
                        fragment.getString(ResourceStrings.mobilisten_error_chat_transfer_already_in_progress_failure)
                    }

                    else -> {
                        fragment.getString(ResourceStrings.mobilisten_general_failure_error)
                    }
                },
                Toast.LENGTH_SHORT
            )
        }
    }

    /**
     * Called when the transfer process is complete, regardless of success or failure.
     *
     * No action is taken.
     */
    override fun onComplete() {
        // No action on complete
    }

}
