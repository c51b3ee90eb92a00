/*
 * Returns a device ID string, picking the source by what the device supports, and turns failures
 * into the words "error" or "disabled". The work runs on the IO dispatcher under a 3-second
 * timeout. A Play-services-lite device uses the IdSourceFactory source, a device with the probe
 * class and OAID support uses OaidSource, and any other device tries IdSourceFactory again with
 * different failure handling.
 */
package com.calveria.android.dns

import android.content.Context
import com.calveria.android.IdSourceFactory
import com.calveria.android.internal.DeviceHelper
import com.calveria.android.logging.ShieldLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import oaid.OaidSource
import java.util.concurrent.TimeUnit

internal class DeviceIdProvider(val appContext: Context) {
    suspend fun fetchId(): String = withContext(Dispatchers.IO) {
        try {
            // On expiry this throws TimeoutCancellationException, an Exception, so the outer catch
            // maps it to "error".
            withTimeout(3000L) {
                try {
                    if (DeviceHelper.hasPlayServicesLite(appContext)) {
                        val vendorId = IdSourceFactory.create(appContext).getId()
                        // An empty ID is reported as "error", the same as a thrown exception in
                        // this branch.
                        if (vendorId.isEmpty()) {
                            return@withTimeout "error"
                        } else {
                            return@withTimeout vendorId
                        }
                    } else if (DeviceHelper.isProbeClassPresent() && OaidSource.isSupported(appContext)) {
                        // Blocks for at most 3000 ms on the fetch result, and a failure there
                        // falls to the catch below and becomes "error".
                        val vendorId = OaidSource.fetch(appContext).get(3000, TimeUnit.MILLISECONDS).value()
                        if (vendorId.isEmpty()) {
                            return@withTimeout "error"
                        } else {
                            return@withTimeout vendorId
                        }
                    } else {
                        // In this fallback a throwing source counts as unsupported and gives
                        // "disabled", and an empty ID is returned unchanged, unlike the two
                        // branches above.
                        try {
                            return@withTimeout IdSourceFactory.create(appContext).getId()
                        } catch (notSupported: Exception) {
                            return@withTimeout "disabled"
                        }
                    }
                } catch (e: Exception) {
                    // Logged before being mapped to "error".
                    ShieldLogger.getInstance().log(e)
                    return@withTimeout "error"
                }
            } as String
        } catch (e: Exception) {
            "error"
        }
    }
}
