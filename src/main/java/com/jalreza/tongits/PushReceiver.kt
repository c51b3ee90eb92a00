/*
 * Receives push SDK callbacks and forwards them to Flutter as named MethodChannel calls carrying
 * title, content and extras maps. The companion object holds state shared by every receiver
 * instance: the registered channel, one click saved while no channel is set, the last delivered
 * click for a 500 ms duplicate filter, and a bounded set of arrived message ids. Both click paths,
 * native notification and in-app message, run the duplicate check, then dispatchNotificationClick,
 * which either posts the call to the main thread or stores it until flushPendingNotificationClick
 * runs after registerChannel.
 */
package com.jalreza.tongits

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.engagelab.privates.common.component.MTCommonReceiver
import com.engagelab.privates.core.api.MTCorePrivatesApi
import com.engagelab.privates.push.api.CustomMessage
import com.engagelab.privates.push.api.InAppMessage
import com.engagelab.privates.push.api.MTPushPrivatesApi
import com.engagelab.privates.push.api.NotificationMessage
import com.tortador.c66app.main.MainActivity
import io.flutter.plugin.common.MethodChannel
import org.json.JSONObject

class PushReceiver : MTCommonReceiver() {

    companion object NotificationBridge {
        /**
         * Set only through registerChannel; while null, the direct callbacks drop their events and
         * click dispatch stores the click in the pending fields instead.
         */
        var channel: MethodChannel? = null
            private set
        /**
         * Holds the whole click payload (title, content, extras), not only the extras; non-null
         * means one click is waiting.
         */
        private var pendingExtras: Map<String, Any?>? = null
        private var pendingMessageId: String? = null
        private var pendingHasExtras: Boolean = false
        /**
         * The three lastClick fields are written only by recordClick and read by
         * shouldNotifyClick.
         */
        private var lastClickId: String? = null
        private var lastClickTime: Long = 0L
        private var lastClickHadExtras: Boolean = false
        /**
         * Insertion-ordered, so markProcessed evicts the oldest id first; every access goes
         * through synchronized on this set.
         */
        private val processedIds = LinkedHashSet<String>()
        /**
         * Flutter channel calls are made on the main thread, so each invokeMethod from a click
         * path is posted here.
         */
        private val mainHandler = Handler(Looper.getMainLooper())

        fun registerChannel(ch: MethodChannel) {
            channel = ch
        }

        /** 原生点击处理时调用，通知 Flutter 并记录去重状态 */
        fun notifyNotificationClicked(notificationMessage: NotificationMessage) {
            val bundle = notificationMessage.extras
            val extras = bundleToMap(bundle)
            // False both for a null bundle and an empty one, since bundleToMap returns null for
            // either.
            val hasExtras = extras?.isNotEmpty() == true
            if (!shouldNotifyClick(notificationMessage.messageId, hasExtras)) {
                Log.d("PushReceiver", "notifyNotificationClicked skipped duplicate: ${notificationMessage.messageId}")
                return
            }
            dispatchNotificationClick(
                title = notificationMessage.title,
                content = notificationMessage.content,
                extras = extras,
                messageId = notificationMessage.messageId
            )
        }

        /** 点击事件发给 Flutter 后调用，记录点击用于去重 */
        fun recordClick(messageId: String?, hasExtras: Boolean) {
            // Null or empty ids are not recorded, so they never suppress a later click.
            if (messageId.isNullOrEmpty()) return
            lastClickId = messageId
            lastClickTime = System.currentTimeMillis()
            lastClickHadExtras = hasExtras
        }

        /** 调用 Flutter；通道未就绪时缓存点击数据 */
        fun dispatchNotificationClick(
            title: String?,
            content: String?,
            extras: Map<String, Any?>?,
            messageId: String?
        ) {
            // Null title or content become empty strings; extras stays null when there are none.
            val payload = mapOf(
                "title" to (title ?: ""),
                "content" to (content ?: ""),
                "extras" to extras
            )
            val hasExtras = extras?.isNotEmpty() == true
            val ch = channel
            if (ch != null) {
                Log.d("PushReceiver", "notifyNotificationClicked -> Flutter: $title, hasExtras=$hasExtras")
                // recordClick runs inside the posted block after the call, so the duplicate window
                // starts at delivery; a click checked before this block runs is compared with the
                // older record.
                mainHandler.post {
                    ch.invokeMethod("onNotificationClicked", payload)
                    recordClick(messageId, hasExtras)
                }
            } else {
                Log.d("PushReceiver", "notifyNotificationClicked deferred (channel not ready): $title")
                // Only one click is kept; a second deferred click overwrites the first.
                pendingExtras = payload
                pendingMessageId = messageId
                pendingHasExtras = hasExtras
            }
        }

        /**
         * Reads a JSON object string into a map of its top-level keys; nested values stay as JSON
         * objects or arrays. Blank input gives null, and a parse failure gives a one-entry map
         * with the raw string under rawExtras.
         */
        private fun parseInAppExtras(extras: String?): Map<String, Any?>? {
            if (extras.isNullOrBlank()) return null
            return try {
                val json = JSONObject(extras)
                val m = mutableMapOf<String, Any?>()
                val keys = json.keys()
                while (keys.hasNext()) {
                    val k = keys.next()
                    m[k] = json.opt(k)
                }
                m
            } catch (e: Exception) {
                Log.w("PushReceiver", "parseInAppExtras failed: $extras", e)
                mapOf("rawExtras" to extras)
            }
        }

        /** 派发缓存的通知点击数据 */
        fun flushPendingNotificationClick() {
            // The pending fields are cleared before the channel check, so a call made before
            // registerChannel discards the saved click; registerChannel must come first.
            val pending = pendingExtras ?: return
            pendingExtras = null
            val messageId = pendingMessageId
            val pendingHasExtras = pendingHasExtras
            pendingMessageId = null
            this.pendingHasExtras = false
            val ch = channel ?: return
            Log.d("PushReceiver", "flushPendingNotificationClick -> Flutter")
            mainHandler.post {
                ch.invokeMethod("onNotificationClicked", pending)
                recordClick(messageId, pendingHasExtras)
            }
        }

        /**
         * 判断是否需要派发点击事件。
         *
         * - 同一 messageId 在 500ms 内：
         *   - 新的一次 hasExtras=true 且上次 hasExtras=false → 允许
         *   - 其他情况一律丢弃
         * - 窗口外或 messageId 变化：允许
         */
        private fun shouldNotifyClick(messageId: String?, hasExtras: Boolean): Boolean {
            if (messageId.isNullOrEmpty()) return true
            val now = System.currentTimeMillis()
            // Example: id "a" recorded without extras at 1000 ms; the same id at 1300 ms with
            // extras passes, at 1300 ms without extras is dropped, and at 1500 ms passes because
            // 500 >= 500.
            if (messageId != lastClickId || now - lastClickTime >= 500L) {
                return true
            }
            return hasExtras && !lastClickHadExtras
        }

        /** 回到前台 */
        private fun bringAppToForeground(context: Context, message: NotificationMessage) {
            try {
                // NEW_TASK is needed to start an activity from a non-activity context; SINGLE_TOP
                // with CLEAR_TOP reuses an existing MainActivity instead of stacking a new one.
                val intent = Intent(context, MainActivity::class.java).apply {
                    addFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_SINGLE_TOP or
                        Intent.FLAG_ACTIVITY_CLEAR_TOP
                    )
                    putExtra("message", message)
                }
                context.startActivity(intent)
                Log.d("PushReceiver", "bringAppToForeground: ${message.title}")
            } catch (e: Exception) {
                Log.e("PushReceiver", "bringAppToForeground failed", e)
            }
        }

        /**
         * Returns false only for a non-empty id already in the set; null or empty ids always count
         * as new. Holding at most 100 ids, the 101st distinct id evicts the first one added.
         */
        private fun markProcessed(messageId: String?): Boolean {
            if (messageId.isNullOrEmpty()) return true
            synchronized(processedIds) {
                if (!processedIds.add(messageId)) return false
                while (processedIds.size > 100) {
                    val first = processedIds.iterator().next()
                    processedIds.remove(first)
                }
                return true
            }
        }

        /**
         * Copies every bundle entry as its raw value; a null or empty bundle gives null rather
         * than an empty map.
         */
        private fun bundleToMap(bundle: Bundle?): Map<String, Any?>? {
            if (bundle == null || bundle.isEmpty) return null
            val map = mutableMapOf<String, Any?>()
            bundle.keySet().forEach { key ->
                map[key] = bundle.get(key)
            }
            return map
        }
    }

    /** 连接状态回调 */
    override fun onConnectStatus(context: Context?, isConnected: Boolean) {
        Log.d("PushReceiver", "onConnectStatus: $isConnected")
        // The registration id is fetched only while connected; a disconnect sends null.
        val registerId = if (isConnected) {
            MTCorePrivatesApi.getRegistrationId(context)
        } else {
            null
        }
        channel?.invokeMethod(
            "onConnectStatus",
            mapOf(
                "enable" to isConnected,
                "registrationId" to registerId
            )
        )
    }

    /** 透传消息 */
    override fun onCustomMessage(context: Context?, message: CustomMessage?) {
        Log.d("PushReceiver", "onCustomMessage: ${message?.content}")
        channel?.invokeMethod(
            "onCustomMessage",
            mapOf(
                "message" to message?.content,
                "extras" to NotificationBridge.bundleToMap(message?.extras)
            )
        )
    }

    /** 通知到达 */
    override fun onNotificationArrived(context: Context?, notificationMessage: NotificationMessage) {
        val messageId = notificationMessage.messageId
        Log.d("PushReceiver", "onNotificationArrived: ${notificationMessage.title}, messageId=$messageId")
        // A repeated arrival removes the shown notification by its notificationId and is not sent
        // to Flutter.
        if (!NotificationBridge.markProcessed(messageId)) {
            Log.w("PushReceiver", "onNotificationArrived duplicate, clear notification: $messageId")
            context?.let {
                MTPushPrivatesApi.clearNotification(it, notificationMessage.notificationId)
            }
            return
        }

        channel?.invokeMethod(
            "onNotificationArrived",
            mapOf(
                "title" to notificationMessage.title,
                "content" to notificationMessage.content,
                "extras" to NotificationBridge.bundleToMap(notificationMessage.extras)
            )
        )
    }

    /** 通知点击 */
    override fun onNotificationClicked(context: Context, notificationMessage: NotificationMessage) {
        Log.d("PushReceiver", "onNotificationClicked: ${notificationMessage.title}")
        // The app is brought to the foreground even when the click was dropped as a duplicate.
        NotificationBridge.notifyNotificationClicked(notificationMessage)
        NotificationBridge.bringAppToForeground(context, notificationMessage)
    }

    /** 通知被删除 */
    override fun onNotificationDeleted(context: Context?, notificationMessage: NotificationMessage) {
        Log.d("PushReceiver", "onNotificationDeleted: ${notificationMessage.title}")
        channel?.invokeMethod(
            "onNotificationDeleted",
            mapOf(
                "title" to notificationMessage.title,
                "content" to notificationMessage.content,
                "extras" to NotificationBridge.bundleToMap(notificationMessage.extras)
            )
        )
    }

    /** 通知状态 */
    override fun onNotificationStatus(context: Context?, isEnabled: Boolean) {
        Log.d("PushReceiver", "onNotificationStatus: $isEnabled")
    }

    /** App内消息点击 */
    override fun onInAppMessageClick(context: Context?, message: InAppMessage?) {
        message?.let {
            Log.d("PushReceiver", "onInAppMessageClick: ${it.content}, isNotification=${it.isNotification}")

            // The duplicate check is done here because dispatchNotificationClick does none; the
            // message content is sent as both title and content.
            val extras = NotificationBridge.parseInAppExtras(it.extras)
            if (!NotificationBridge.shouldNotifyClick(it.messageId, extras?.isNotEmpty() == true)) {
                return
            }
            NotificationBridge.dispatchNotificationClick(
                title = it.content,
                content = it.content,
                extras = extras,
                messageId = it.messageId
            )
        }
    }
}
