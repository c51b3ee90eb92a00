/*
 * Turns a picked or recorded media file into an outgoing chat message. send resolves the file and
 * reads image bounds and media duration when the MIME type allows. If the chat carries all three
 * ids, it builds the attachment and extras and hands them to the view model. It ends by clearing
 * input focus on the main thread and resetting the message action state.
 */
package com.zoho.livechat.android.modules.messages.ui.fragments

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.net.Uri
import com.zoho.livechat.android.modules.messages.domain.entities.Message
import com.zoho.livechat.android.modules.messages.domain.entities.Message.Attachment
import com.zoho.livechat.android.modules.messages.domain.entities.Message.MessageType
import com.zoho.livechat.android.utils.LiveChatUtil
import extensions.isNotEmpty
import extras.ExtrasType
import files.FileUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import time.TimeUtils
import java.io.File
import java.io.InputStream

internal class SendMediaMessage(
    private val sourceFile: File?,
    private val timestamp: Long?,
    private val stream: InputStream?,
    private val fileName: String?,
    private val fileSize: Long,
    private val mimeType: String?,
    private val fragment: ChatFragment,
    private val isVoiceNote: Boolean,
) {

    suspend fun CoroutineScope.send() {

        // The timestamp becomes the message id and names the cached copy of the stream, and it
        // defaults to now.
        val msgTimeStamp = timestamp ?: TimeUtils.now()
        // sourceFile is used as is; otherwise a non-empty stream is copied to the cache directory,
        // and with neither the file is null.
        val file = sourceFile ?: if (isNotEmpty(stream)) FileUtils.writeFileToCacheDirectory(
            stream ?: return,
            FileUtils.getFileName(fileName, msgTimeStamp),
        ) else null

        // Without a file the method returns here, so the focus and action-state reset at the end
        // is skipped.
        if (!isNotEmpty(file)) return

        // Only images at or below the size limit get dimensions, and all others get null.
        val dimension = if (fileSize <= 51200000L && mimeType?.contains("image") == true) {
            // Only the bounds are decoded to read the image dimensions
            val options = BitmapFactory.Options().apply {
                inJustDecodeBounds = true
                inInputShareable = false
                inPurgeable = true
                inPreferredConfig = Bitmap.Config.ALPHA_8
                inDither = true
            }
            BitmapFactory.decodeFile(file?.absolutePath, options)
            FileUtils.getDimensions(options.outWidth, options.outHeight)
        } else null

        // callFailed stops a video from being typed as Video, and audioDuration keeps -1 while no
        // duration is known.
        var callFailed = false
        var audioDuration: Long = -1
        var audioDurationString: String? = null
        if (mimeType?.let { mType -> (mType.contains("video") || mType.contains("audio")) } == true && isNotEmpty(fragment.context)) {
            val mediaMetadataRetriever = MediaMetadataRetriever()
            try {
                mediaMetadataRetriever.setDataSource(fragment.context, Uri.fromFile(file))
            } catch (e: Throwable) {
                callFailed = true
                LiveChatUtil.log(e)
            }

            // Extraction is attempted even after setDataSource failed, and a missing or
            // non-numeric value keeps -1.
            audioDuration = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: audioDuration
            try { mediaMetadataRetriever.release() } catch (e: Throwable) { LiveChatUtil.log(e) }
            val duration = audioDuration
            if (duration != -1L) {
                // Formatted as mm:ss
                val minutes = (((duration / 1000) / 60)).run {
                    "${if (this < 10) "0" else ""}$this"
                }
                val seconds = (((duration / 1000) % 60)).run {
                    "${if (this < 10) "0" else ""}$this"
                }
                audioDurationString = "$minutes:$seconds"
            }
        }

        // A message is built only when chid, visitorid and rchatid are all present.
        if (isNotEmpty(fragment.getChat()?.chid) && isNotEmpty(fragment.getChat()?.visitorid) && isNotEmpty(fragment.getChat()?.rchatid)) {
            val viewModel = fragment.viewModel
            val appId = fragment.getChat()?.convID
            val optId = fragment.getChat()?.chid!!
            val visitorId = fragment.getChat()?.visitorid!!
            // Image is checked first, and a video with a failed metadata read becomes Audio only
            // if its type also contains "audio", else File.
            val type = when {
                mimeType?.contains("image") == true -> MessageType.Image
                mimeType?.contains("video") == true && !callFailed -> MessageType.Video
                mimeType?.contains("audio") == true -> MessageType.Audio
                else -> MessageType.File
            }
            val id = msgTimeStamp.toString()
            val attachment = Attachment(
                name = fileName,
                size = fileSize,
                localMediaPath = file?.absolutePath,
                dimension = dimension,
                mimeType = mimeType,
                preview_url = mimeType,
            )
            val extras = Message.Extras(
                file?.absolutePath,
                file?.name,
                fileSize,
                audioDuration,
                audioDurationString,
                if (isVoiceNote) ExtrasType.VoiceNote else ExtrasType.Attachment
            )
            // At or above the limit the file is flagged as browsed and the input is disabled
            // first, and exactly 51200000 bytes also got dimensions, as that check uses <=.
            val isFileBrowsed = fileSize >= 51200000L

            if (isFileBrowsed) withContext(Dispatchers.Main, ResetComposer(fragment))

            viewModel.sendMessage(
                appId = appId,
                optId = optId,
                visitorId = visitorId,
                rChatId = null,
                type = type,
                id = id,
                attachment = attachment,
                otherMetaData = extras,
                file = file,
                isFileBrowsed = isFileBrowsed,
            )
        }

        withContext(Dispatchers.Main, ClearFocus(fragment))
        fragment.viewModel.resetMessageActionState()
    }
}
