/*
 * Handles a file picker result by reading the picked URI's MIME type and name and sizing the file
 * through the fragment. It then, on the main thread, either runs an upload action with a newly
 * built attachment file or, for large files, a confirmation dialog. Failures are only logged.
 */
package com.zoho.livechat.android.modules.messages.ui.fragments

import android.net.Uri
import androidx.activity.result.ActivityResult
import com.zoho.livechat.android.utils.LiveChatUtil
import com.zoho.livechat.android.utils.MobilistenUtil
import extensions.orZero
import files.FileUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class AttachmentUpload(
    private val result: ActivityResult?,
    private val fragment: ChatFragment,
) {

    suspend fun CoroutineScope.upload() {
        val uri: Uri? = result?.data?.data
        val mimeType = MobilistenUtil.FileHelper.getMimeType(uri)
        val fileName: String? = FileUtils.getFileNameFromUri(uri)
        try {
            // With no URI the length falls back to 0, which takes the direct-attach branch.
            val fileLength = uri?.let { fragment.getFileFromUri(it) }.orZero()
            // Files below this size are attached directly, larger ones need confirmation
            if (fileLength < 51200000L) {
                val file = fragment.createAttachmentFile(uri)
                withContext(Dispatchers.Main, UploadAttachmentAction(fragment, fileName, mimeType, file, uri))
            } else withContext(Dispatchers.Main, ConfirmDialogAction(fragment))
        } catch (e: Throwable) {
            LiveChatUtil.log(e)
        }
    }
}
