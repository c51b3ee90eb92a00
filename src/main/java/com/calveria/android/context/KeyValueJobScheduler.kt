/*
 * Produces context requests that pair a key supplied by the native helper with the stored device
 * id, and returns no requests while the feature flag is off.
 */
package com.calveria.android.context

import com.calveria.android.dns.DeviceIdProvider
import com.calveria.android.internal.FeatureFlags
import com.calveria.android.internal.NativeUtils
import java.util.concurrent.ConcurrentHashMap

internal class KeyValueJobScheduler(
    private val storage: DeviceIdProvider,
    private val nativeUtils: NativeUtils
) {

    fun scheduleJobs(): List<ContextRequest> {
        if (!FeatureFlags.isEnabled()) return ArrayList()
        // The request is named after the class's simple name plus 1, and its block builds a
        // one-entry concurrent map with the native result as key.
        return listOf(ContextRequest("${TAG}1") {
            val keyValueMap = nativeUtils.getKeyValue("")
            val keyValueInfoString = storage.fetchId()
            ConcurrentHashMap<String, Any>().apply {
                put(keyValueMap, keyValueInfoString)
            }
        })
    }

    companion object {
        private val TAG: String = KeyValueJobScheduler::class.java.simpleName
    }
}
