/*
 * Picks a location source when constructed, registers itself as that source's listener, and uses
 * the latest fix in three ways: a mock-location check, deferred context requests that turn the fix
 * into a key/value map, and a callback that reacts to new fixes. All three overwrite the shared
 * lastLocation field, so whichever ran last sets the baseline the next callback compares against.
 * When the callback sees the mock flag change between fixes, it sends a device signature through
 * Shield, then calls start on the provider unless the restricted checks say to stop.
 */
package com.calveria.android.context

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.os.Build
import com.calveria.android.Shield
import com.calveria.android.internal.DeviceHelper
import com.calveria.android.internal.FeatureFlags
import com.calveria.android.internal.NativeUtils
import com.calveria.android.logging.ShieldLogger
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

/**
 * appId is passed only to the Play Services provider; restricted only affects whether getLocation
 * calls start.
 */
class LocationReporter(
    private val context: Context,
    private val restricted: Boolean,
    private val utils: NativeUtils,
    private val appId: String) : LocationListener {

    private lateinit var provider: LocationProvider
    /**
     * Null until a fix is read or delivered; getLocation skips its mock comparison while this is
     * null.
     */
    private var lastLocation: Location? = null

    companion object {
        private val tag: String = LocationReporter::class.java.simpleName

        // Each character is XORed with a fixed 16-bit key
        fun decodeString(s: String): String  {
            val sb = StringBuilder()
            for (c in s) {
                // Applying the same XOR twice returns the input, e.g. 'A' (0x41) becomes 0xAD8E
                // and back.
                sb.append((c.code xor 0xADCF).toChar())
            }
            return sb.toString()
        }
    }

    init {
        try {
            provider = if (DeviceHelper.hasPlayServices(context))
                PlayServicesProvider(context, appId)
            else
                LocationManagerProvider(context)

            // From here on getLocation can be called back whenever the provider delivers a fix.
            provider.registerListener(this)

        } catch (e: Exception) {
            // Failures while choosing or registering are only logged, so construction does not
            // throw.
            ShieldLogger.getInstance().logException(e)
        }
    }

    fun isMockLocation(): Boolean {
        return try {
            val location = provider.getLastLocation()
            lastLocation = location
            // A null fix yields false through the == true comparison, as does any exception.
            location?.isFromMockProvider == true
        } catch (e: Exception) {
            ShieldLogger.getInstance().logException(e)
            false
        }
    }

    fun getLocationSignals(): List<ContextRequest>  {
        // With the flag off no request is built at all, rather than one that yields an empty map.
        if (!FeatureFlags.isLocationCollectionEnabled()) {
            return emptyList()
        }
        // The block runs when the request is executed, not here, and reads the provider at that
        // time; the request key is the class name followed by '1'.
        return listOf(ContextRequest(tag + '1', block = {
                val map = ConcurrentHashMap<String, String>()
                if (DeviceHelper.hasPermission(context, "") ||
                    DeviceHelper.hasPermission(context, "")) {
                    if (DeviceHelper.isLocationEnabled(context)) {
                        try {
                            // An update is requested first, but the fix read next may still be an
                            // older one or null; if it is null the map stays empty.
                            provider.requestUpdate()
                            lastLocation = provider.getLastLocation()
                            lastLocation?.let {
                                map[utils.getKeyValue("")] =
                                    String.format(Locale.ENGLISH, "",
                                        it.latitude, it.longitude, it.altitude,
                                        it.speed, it.accuracy,
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                            // verticalAccuracyMeters exists only from API 26, so
                                            // older devices report 0.
                                            it.verticalAccuracyMeters
                                        } else {
                                            0.0f
                                        }
                                    )
                            }
                        } catch (e: Exception) {
                            ShieldLogger.getInstance().logException(e)
                        }
                    } else {
                        // With location services off, the key is stored with a fixed value and no
                        // coordinates are read.
                        map[utils.getKeyValue("")] = ""
                    }
                } else {
                    // Neither permission granted: same as above, coordinates are never read.
                    map[utils.getKeyValue("")] = ""
                }
                map
            }))
    }

    @SuppressLint("DefaultLocale")
    override fun getLocation(location: Location?) {
        try {
            // The first callback only records the fix; isFromMockProvider needs API 18
            // (JELLY_BEAN_MR2).
            if (lastLocation != null &&
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                // Any change counts, in either direction; a null new fix gives null against a
                // Boolean, which also triggers the signature.
                if (location?.isFromMockProvider !=
                    lastLocation?.isFromMockProvider) {
                    Shield.getInstance().sendDeviceSignature(decodeString(""))
                }
            }
            // Stored even when null, so the following callback skips the comparison.
            lastLocation = location

            // Returns without start when restricted and either below Android 10 or the permission
            // check passes; otherwise, including every unrestricted case, start is called.
            if (restricted && (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                        || DeviceHelper.hasCompatPermission(context, decodeString(""))))
                return
            provider.start()
        } catch (e: Exception) {
            ShieldLogger.getInstance().logException(e)
        }
    }
}
