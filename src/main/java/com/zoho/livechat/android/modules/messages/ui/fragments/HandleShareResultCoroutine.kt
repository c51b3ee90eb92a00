/*
 * Handles the result of an activity that wrote a file to FileUriHolder.uri, then sends that file
 * in the current chat. Only an OK result with a valid URI goes on. The file is read from disk and
 * run through checkImageDimension on the IO dispatcher, and the result is checked against the size
 * limit. A file under the limit is sent, unless the current chat is null or has status 7 or 6. An
 * oversized file is deleted and a toast is shown.
 */
package com.zoho.livechat.android.modules.messages.ui.fragments

import android.app.Activity
import android.media.MediaScannerConnection
import android.net.Uri
import android.widget.Toast
import androidx.activity.result.ActivityResult
import com.zoho.livechat.android.ZohoLiveChat
import com.zoho.livechat.android.utils.LiveChatUtil
import com.zoho.livechat.android.utils.MobilistenUtil
import files.FileUriHolder
import files.FileUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import resources.ResourceStrings
import time.TimeUtils
import validation.ValidationUtils
import java.io.File
import kotlin.jvm.internal.Ref

suspend fun handleShareResult(result: ActivityResult?, fragment: ChatFragment) {
    result?.let {
        if (result.resultCode == Activity.RESULT_OK && ValidationUtils.isValid(
                FileUriHolder.uri
            )
        ) {
            // Observers of the shared URI are told its content changed; nothing happens if the
            // fragment has no activity.
            fragment.activity?.contentResolver?.notifyChange(
                FileUriHolder.uri,
                null
            )
            val file: File? = withContext(Dispatchers.IO) {
                FileUtils.getFileFromDisk(FileUtils.getFileNameFromUri(uri = FileUriHolder.uri))
            }
            // The media scanner is asked to index the file's path, and its completion callback
            // does nothing.
            MediaScannerConnection.scanFile(
                fragment.context,
                arrayOf(file?.absolutePath), null
            ) { _: String?, _: Uri? -> }
            try {
                val mFileMimeType = MobilistenUtil.FileHelper.getFileMimeType(uri = FileUriHolder.uri)
                // One timestamp is taken so the attachment name and sendFile get the same value.
                val fileTimestamp = TimeUtils.now()
                val fileName = file?.name
                val fileSizeRef = Ref.LongRef()
                // This holds the File returned by checkImageDimension, not the original file, and
                // that returned file is the one later sent or deleted.
                val isFileDimensionCheckedRef = Ref.ObjectRef<File?>()
                withContext(Dispatchers.IO) {
                    isFileDimensionCheckedRef.element = FileUtils.checkImageDimension(
                        file = file,
                        attachmentName = FileUtils.getFileName(fileName, fileTimestamp)
                    )
                    // A null result from checkImageDimension gives a size of 0, which passes the
                    // limit check below. The limit compare is strict: 51,199,999 bytes is sent,
                    // but 51,200,000 is rejected.
                    fileSizeRef.element = isFileDimensionCheckedRef.element?.length() ?: 0L
                }
                // Upload size limit in bytes
                if (fileSizeRef.element < 51200000L) {

                    // Each rejecting branch hides progress and refreshes the messages, then
                    // return@let ends the function without sending.
                    if (fragment.currentChat() == null) {
                        fragment.showAlertDialog(
                            fragment.getString(ResourceStrings.livechat_messages_sharefile_ques),
                            ResourceStrings.livechat_messages_sharefile_ques
                        )
                        fragment.hideProgress()
                        fragment.refreshMessages()
                        return@let
                    } else if (fragment.currentChat()?.status == 7) {
                        fragment.showSnackbarMessage(
                            fragment.getString(ResourceStrings.livechat_messages_sharefile_ques),
                            ResourceStrings.livechat_messages_sharefile_ques
                        )
                        fragment.hideProgress()
                        fragment.refreshMessages()
                        return@let
                    } else if (fragment.currentChat()?.status == 6) {
                        fragment.showWarningDialog(
                            fragment.getString(ResourceStrings.livechat_messages_sharefile_ques),
                            ResourceStrings.livechat_messages_sharefile_ques
                        )
                        fragment.hideProgress()
                        fragment.refreshMessages()
                        return@let
                    } else {
                        // The messages are refreshed before sendFile is handed the checked file,
                        // its size, the name of the file read from disk, and the shared timestamp.
                        fragment.refreshMessages()
                        fragment.sendFile(
                            file = isFileDimensionCheckedRef.element,
                            mimeType = mFileMimeType,
                            fileSize = fileSizeRef.element,
                            fileName = fileName,
                            timestamp = fileTimestamp
                        )
                    }
                } else {
                    // The checked file is deleted only on this path, so an oversized attachment
                    // does not stay on disk.
                    isFileDimensionCheckedRef.element?.delete()
                    Toast.makeText(
                        ZohoLiveChat.getApplicationManager()?.context,
                        ResourceStrings.mobilisten_file_upload_size_limit_exceeded,
                        Toast.LENGTH_SHORT
                    ).show()
                    return@let
                }
            } catch (e: Exception) {
                // Any exception from the MIME lookup through sending is logged and not rethrown,
                // so the caller does not see the failure.
                LiveChatUtil.log(e)
            }
        }
    }
}
