/*
 * Tracks the device's active SIM subscriptions and reports a JSON snapshot through the callback
 * when a SIM becomes ready. On construction it registers a SIM-state receiver if READ_PHONE_STATE
 * is granted and seeds simCache with a first snapshot. Each READY broadcast reads a new snapshot
 * keyed by the current time in milliseconds, merges it into the cache, and sends the whole cache
 * as JSON under one key. A snapshot is a list of per-subscription maps built from the ICC ID, slot
 * index, subscription ID and carrier name.
 */
package com.calveria.android.dns

import android.Manifest
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.telephony.SubscriptionManager
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.calveria.android.internal.DeviceHelper
import com.calveria.android.logging.ShieldLogger
import org.json.JSONObject

internal class SimInfoCollector(
    private val context: Context,
    callback: (HashMap<String, String>) -> Unit
) {
    companion object {
        /**
         * With the check in simSwapCallback the cache settles at three snapshots: at size 3 one
         * key is removed and the new one added.
         */
        private const val MAX_SIM_HISTORY_SIZE = 2
        private const val READY = "READY"
    }

    /**
     * Keyed by the millisecond timestamp string of each read, and mutableMapOf keeps insertion
     * order.
     */
    private val simCache = mutableMapOf<String, List<Map<String, String>>>()
    private val simSwapCallback: () -> Unit = {
        val allCode = ""
        val latestSimState = readSimSubscriptions()

        latestSimState?.let {
            if (simCache.size > MAX_SIM_HISTORY_SIZE) {
                simCache.remove(simCache.keys.last())
            }
            // Two reads in the same millisecond share a key, so putAll overwrites the earlier
            // snapshot instead of adding one.
            simCache.putAll(it)
            var jsonString: String? = null
            try {
                // JSONObject(Map) wraps the nested lists and maps, so each timestamp holds an
                // array of objects. A failure leaves jsonString null, and nothing is sent.
                val jsonObject = JSONObject(simCache.toMap())
                jsonString = jsonObject.toString()
            } catch (e: Exception) {
            }
            if (jsonString != null) {
                ShieldLogger.getInstance().log("SHIELD FP PROCESS:" + " SimSwap = $jsonString")
                val returnHashMap = HashMap<String, String>()
                // The whole cache, not just the newest snapshot, goes out as a single entry.
                returnHashMap[allCode] = jsonString
                callback(returnHashMap)
            }
        }
    }
    /**
     * Declared after simSwapCallback because property initializers run in order and this one needs
     * the callback already set.
     */
    private val simReceiver = SimStateReceiver(simSwapCallback)

    init {
        // Without the permission no receiver is registered and no initial snapshot is taken, since
        // readSimSubscriptions also returns null then.
        if (DeviceHelper.hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
            context.registerReceiver(simReceiver, IntentFilter("android.intent.action.SIM_STATE_CHANGED"))
        }

        readSimSubscriptions()?.let { simCache.putAll(it) }
    }

    @SuppressLint("MissingPermission")
    private fun readSimSubscriptions(): Map<String, List<Map<String, String>>>? {
        val ssicCode = "sicc"
        val ssidCode = "ssid"
        val ssmnCode = ""
        val simCode = ""
        try {
            // getActiveSubscriptionInfoList needs API 22, LOLLIPOP_MR1. Older releases or a
            // missing permission give null, which leaves the cache unchanged.
            if (!DeviceHelper.hasPermission(context, Manifest.permission.READ_PHONE_STATE) || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) return null
            val manager = DeviceHelper.getSystemServiceOf(context, Context.TELEPHONY_SUBSCRIPTION_SERVICE) as? SubscriptionManager ?: return null
            val timestampToSimSubscriptionsMap = mutableMapOf<String, List<Map<String, String>>>()

            val activeSubscriptionInfoList = mutableListOf<Map<String, String>>()
            // A null list, for example with no SIM, still records an empty snapshot for this
            // timestamp.
            manager.activeSubscriptionInfoList?.forEach { subscriptionInfo ->
                val map = mapOf(
                    ssicCode to (subscriptionInfo.iccId),
                    simCode to (subscriptionInfo.simSlotIndex.toString()),
                    ssidCode to (subscriptionInfo.subscriptionId.toString()),
                    ssmnCode to (subscriptionInfo.carrierName.toString()),
                )

                activeSubscriptionInfoList.add(map)
            }

            // The returned map holds one timestamp, so merging it adds one key to the cache.
            timestampToSimSubscriptionsMap[System.currentTimeMillis().toString()] = activeSubscriptionInfoList
            return timestampToSimSubscriptionsMap
        } catch(_: Exception) {
            // Any exception, such as a SecurityException from the manager, returns null so the
            // cache is not touched.
            return null
        }
    }

    class SimStateReceiver(
        private val callback: () -> Unit
    ) : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Passes the broadcast to the tracking helper before handling it.
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
            when(intent?.action) {
                "android.intent.action.SIM_STATE_CHANGED" -> {
                    // Only the "READY" value of the "ss" extra triggers a new read, and all other
                    // SIM states are ignored.
                    when (intent?.getStringExtra("ss")) {
                        READY -> callback()
                    }
                }
            }
        }
    }
}
