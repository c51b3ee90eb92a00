/*
 * Gathers device, network, display, battery, accessibility, device-admin and timing details and
 * packages them as six tagged ContextRequest blocks, each building a ConcurrentHashMap of string
 * values. createReportTasks is the only entry point: it checks FeatureFlags, then each block calls
 * the private helpers, most of which live in the companion object and take the Context explicitly.
 * Every map key comes from nativeUtils.getKeyValue, and every literal system-service name, setting
 * name, permission and JSON key is produced at run time by decodeString. Most helpers catch their
 * own exceptions, log them through ShieldLogger, and return an empty or fallback string, so a
 * single failing probe does not stop the others. The only shared mutable state is the two private
 * fields, and neither is reassigned in the code here.
 */
package com.calveria.android.context

import android.accessibilityservice.AccessibilityServiceInfo
import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.admin.DevicePolicyManager
import android.content.Context
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.ServiceInfo
import android.graphics.Typeface
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Debug
import android.os.SystemClock
import android.provider.Settings
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.WindowManager
import android.view.accessibility.AccessibilityManager
import com.calveria.android.internal.DeviceHelper
import com.calveria.android.internal.FeatureFlags
import com.calveria.android.internal.NativeUtils
import com.calveria.android.logging.ShieldLogger
import com.calveria.android.shieldsignature.ShieldSignatureGenerator
import org.json.JSONObject
import java.net.NetworkInterface
import java.util.Collections
import java.util.GregorianCalendar
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import java.lang.reflect.Field
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * Holds the Context used by every probe, the LocationReporter consulted for the mock-location
 * check, and the NativeUtils instance that supplies every map key. The name parameter is accepted
 * by the constructor but is not read anywhere in this class.
 */
abstract class DeviceFingerprintCollector(
    val context: Context,
    private val config: LocationReporter,
    name: String,
    val nativeUtils: NativeUtils
) {
    /**
     * Prefix for each ContextRequest tag and the tag for ShieldLogger output. It is never
     * reassigned, so it keeps the simple class name.
     */
    private var logTag: String = DeviceFingerprintCollector::class.java.simpleName
    /**
     * Value isTampered returns when neither permission is held or location is off. Nothing here
     * changes it, so that path yields false.
     */
    private var defaultResult: Boolean = false

    /**
     * Returns an empty list when FeatureFlags reports the feature disabled. Otherwise it always
     * returns exactly six requests, each grouping related probes so that one block's result stays
     * separate from the others.
     */
    fun createReportTasks(): List<ContextRequest> {
        if (!FeatureFlags.isEnabled()) {
            return emptyList()
        }

        // Tags are built by appending the request index to logTag, so the first is the simple
        // class name followed by "1" and the last by "6".
        return listOf(
            ContextRequest("$logTag${1}") {
                ConcurrentHashMap<String, String>().apply {
                    // Stores the JSON text from getNetworkInfo. That text combines the VPN check,
                    // the interface name and the mock-location check under one key.
                    put(nativeUtils.getKeyValue("L"), getNetworkInfo(context))
                }
            },
            ContextRequest("$logTag${2}") {
                ConcurrentHashMap<String, String>().apply {
                    // Both accessibility lists are joined with commas. An empty list joins to "",
                    // so the key is still present with an empty value.
                    put(nativeUtils.getKeyValue("N"), TextUtils.join(",", enabledAccessibilityServices(context)))
                    put(nativeUtils.getKeyValue("O"), TextUtils.join(",", getInstalledAccessibilityServices(context)))
                }
            },
            ContextRequest("$logTag${3}") {
                ConcurrentHashMap<String, String>().apply {
                    put(nativeUtils.getKeyValue("I"), getRunningTaskSummary(context))
                }
            },
            ContextRequest("$logTag${4}") {
                ConcurrentHashMap<String, String>().apply {
                    val adminResult = queryDeviceAdmins(context)
                    // first holds the joined package names of the active admins and second holds
                    // the joined class names. Both come from the same loop, so their entries stay
                    // in the same order.
                    put(nativeUtils.getKeyValue("P"), adminResult.first)
                    put(nativeUtils.getKeyValue("ep"), adminResult.second)
                }
            },
            ContextRequest("$logTag${5}") {
                ConcurrentHashMap<String, String>().apply {
                    put(nativeUtils.getKeyValue("J"), getBatteryInfo(context))
                }
            },
            ContextRequest("$logTag${6}") {
                ConcurrentHashMap<String, String>().apply {
                    // This block mixes one-shot readings: timing, debug flags, ADB, font scale,
                    // language, fonts, OS release, screen, a system property and the raw timezone
                    // offset.
                    put(nativeUtils.getKeyValue("K"), buildTimeToken())
                    put(nativeUtils.getKeyValue("M"), deviceSummary(context))
                    put(nativeUtils.getKeyValue("R"), isAdbEnabled(context).toString())
                    put(nativeUtils.getKeyValue("S"), getFontScale(context))
                    // Fixed value; it does not depend on the device.
                    put(nativeUtils.getKeyValue("Q"), "2")
                    put(nativeUtils.getKeyValue("C"),Locale.getDefault().displayLanguage)
                    put(nativeUtils.getKeyValue("D"), systemFontNames())
                    put(nativeUtils.getKeyValue("E"), Build.VERSION.RELEASE)
                    put(nativeUtils.getKeyValue("F"), screenInfo())
                    put(nativeUtils.getKeyValue("G"), systemProperty(this@DeviceFingerprintCollector))
                    put(nativeUtils.getKeyValue("H"), timezoneOffsetHours(this@DeviceFingerprintCollector))
                    // The network-time value is stored only when the result reports it came from
                    // NTP. Otherwise that key is simply absent, and only the local clock reading
                    // below is sent.
                    val result = ShieldSignatureGenerator.getNTPTime()
                    if (result.isNTP) {
                        put(nativeUtils.getKeyValue("ev"), result.timestamp.toString())
                    }
                    // Local wall-clock time is always recorded, so a receiver can compare it with
                    // the NTP timestamp when both are present.
                    put(nativeUtils.getKeyValue("ew"), System.currentTimeMillis().toString())
                }
            }
        )
    }


    /**
     * Produces four fields joined by "|": two SensorSettings values, a computed diagonal, and a
     * third value. Any exception is logged and yields "".
     */
    private fun screenInfo(): String {
        try {
            val ctx = context ?: return ""
            val wm = DeviceHelper.getSystemServiceOf(ctx, decodeString("\u2b22\u2b3c\u2b3b\u2b31\u2b3a\u2b22")) as WindowManager
            val display = wm.defaultDisplay

            val metrics = DisplayMetrics()
            // getRealMetrics reports the full display size, including areas normally taken by
            // system bars.
            display.getRealMetrics(metrics)

            // The five DisplayMetrics values are passed in order to SensorSettings. The lines
            // below read them back through its properties.
            val data = SensorSettings(
                metrics.widthPixels,
                metrics.heightPixels,
                metrics.ydpi.toInt(),
                metrics.xdpi,
                metrics.densityDpi.toFloat()
            )

            val orientation = ctx.resources.configuration.orientation
            var result = 0.0

            // Pythagorean diagonal of the two size-over-density ratios. For example, ratios of 3.0
            // and 4.0 give sqrt(9 + 16) = 5.0.
            val diagonal = sqrt(
                ((data.priority.toDouble() / data.threshold).pow(2.0) +
                        (data.sampleCount.toDouble() / data.ratio).pow(2.0))
            )

            // The orientation read above does not affect the result; only the diagonal is
            // reported.
            result = diagonal

            return "${data.priority}|" +
                    "${data.sampleCount}|" +
                    "$result|" +
                    "${data.retryLimit}"
        } catch (e: Exception) {
            ShieldLogger.withTag(logTag).error(e)
        }
        return ""
    }

    @SuppressLint("MissingPermission")
    private fun hasVpnTransport(context: Context): Boolean {
        var hasVpn = false
        var hasVpnInterface = false
        try {
            // The ConnectivityManager query runs only when the permission check passes. Without
            // the permission, the transport flag stays false.
            hasVpn = if (DeviceHelper.hasPermission(context, decodeString("\u2b34\u2b3b\u2b31\u2b27\u2b3a\u2b3c\u2b31\u2b7b\u2b25\u2b30\u2b27\u2b38\u2b3c\u2b26\u2b26\u2b3c\u2b3a\u2b3b\u2b7b\u2b14\u2b16\u2b16\u2b10\u2b06\u2b06\u2b0a\u2b1b\u2b10\u2b01\u2b02\u2b1a\u2b07\u2b1e\u2b0a\u2b06\u2b01\u2b14\u2b01\u2b10"))) {
                val cm = context.getSystemService(decodeString("\u2b36\u2b3a\u2b3b\u2b3b\u2b30\u2b36\u2b21\u2b3c\u2b23\u2b3c\u2b21\u2b2c")) as? ConnectivityManager
                // If there is no active network or no capabilities, the safe-call chain yields
                // null, and comparing with true gives false.
                cm?.getNetworkCapabilities(cm.activeNetwork)?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) == true
            } else false

            var name = ""
            // Collections.list copies the enumeration into a list so it can be iterated with a for
            // loop.
            val interfaces = Collections.list(NetworkInterface.getNetworkInterfaces())
            for (currentIntf in interfaces) {
                // name keeps the last interface that was up. The prefix test then runs on that
                // value, which can belong to an earlier interface.
                if (currentIntf.isUp) name = currentIntf.name
                if (name.startsWith(decodeString("\u2b21\u2b20\u2b3b")) || name.startsWith(decodeString("\u2b25\u2b25\u2b25")) || name.startsWith(decodeString("\u2b25\u2b25\u2b21\u2b25")) ) hasVpnInterface = true
            }
        }  catch (e: Exception) {
            ShieldLogger.withTag(logTag).error(e, decodeString("\u2b36\u2b3d\u2b30\u2b36\u2b3e\u2b3c\u2b3b\u2b32\u2b75\u2b23\u2b25\u2b3b"))
        }
        return hasVpn || hasVpnInterface
    }

    @SuppressLint("MissingPermission")
    private fun isTampered(context: Context): Boolean {
        val isPermissionGranted = (DeviceHelper.hasCompatPermission(
            context,
            decodeString("\u2b34\u2b3b\u2b31\u2b27\u2b3a\u2b3c\u2b31\u2b7b\u2b25\u2b30\u2b27\u2b38\u2b3c\u2b26\u2b26\u2b3c\u2b3a\u2b3b\u2b7b\u2b14\u2b16\u2b16\u2b10\u2b06\u2b06\u2b0a\u2b13\u2b1c\u2b1b\u2b10\u2b0a\u2b19\u2b1a\u2b16\u2b14\u2b01\u2b1c\u2b1a\u2b1b")
        ) || DeviceHelper.hasCompatPermission(
            context,
            decodeString("\u2b34\u2b3b\u2b31\u2b27\u2b3a\u2b3c\u2b31\u2b7b\u2b25\u2b30\u2b27\u2b38\u2b3c\u2b26\u2b26\u2b3c\u2b3a\u2b3b\u2b7b\u2b14\u2b16\u2b16\u2b10\u2b06\u2b06\u2b0a\u2b16\u2b1a\u2b14\u2b07\u2b06\u2b10\u2b0a\u2b19\u2b1a\u2b16\u2b14\u2b01\u2b1c\u2b1a\u2b1b")
        )) && DeviceHelper.isLocationEnabled(context)

        return if (isPermissionGranted) {
            config.isMockLocation()
        } else {
            defaultResult
        }
    }

    /**
     * Reads a non-public field of Typeface through reflection and lists the keys of the map it
     * holds. This depends on the platform's internal field name and type.
     */
    private fun systemFontNames(): String {
        var result = ""
        try {
            val defaultSystemType =
                Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
            val typefaceMapField: Field =
                Typeface::class.java.getDeclaredField(decodeString("\u2b26\u2b06\u2b2c\u2b26\u2b21\u2b30\u2b38\u2b13\u2b3a\u2b3b\u2b21\u2b18\u2b34\u2b25"))
            // isAccessible must be set before reading, or the reflective get throws
            // IllegalAccessException, which the catch logs.
            typefaceMapField.isAccessible = true
            val defaultSystemMap = typefaceMapField[defaultSystemType] as Map<String,Typeface>
            for ((key, _) in defaultSystemMap) {
                // Each key is appended followed by a comma. For keys a and b this gives "a,b,",
                // and the trailing comma is stripped below.
                result = "$result$key,"
            }
        } catch (e: Exception) {
            ShieldLogger.withTag(logTag).error(e)
        }
        // The guard keeps substring from being called on an empty string when the map was empty or
        // the read failed.
        if(result.isNotEmpty()) {
            result =  result.substring(0, result.length-1)
        }
        return result
    }

    /**
     * Returns a JSONObject as text. It is "{}" when no intent is available or an exception occurs
     * before the first put.
     */
    private fun getBatteryInfo(context: Context): String {
        val result = JSONObject()
        try {
            // Registering a null receiver does not subscribe to anything. It only returns the last
            // sticky broadcast matching the filter, or null if there is none.
            val intent = context.registerReceiver(
                null,
                IntentFilter(decodeString("\u2b34\u2b3b\u2b31\u2b27\u2b3a\u2b3c\u2b31\u2b7b\u2b3c\u2b3b\u2b21\u2b30\u2b3b\u2b21\u2b7b\u2b34\u2b36\u2b21\u2b3c\u2b3a\u2b3b\u2b7b\u2b17\u2b14\u2b01\u2b01\u2b10\u2b07\u2b0c\u2b0a\u2b16\u2b1d\u2b14\u2b1b\u2b12\u2b10\u2b11"))
            )

            if(intent != null) {
                // Missing int extras default to -1, so the JSON records -1 rather than dropping
                // the field.
                result.put(decodeString("\u2b3d\u2b30\u2b34\u2b39\u2b21\u2b3d"), intent.getIntExtra(decodeString("\u2b3d\u2b30\u2b34\u2b39\u2b21\u2b3d"), -1).toString())
                result.put(decodeString("\u2b25\u2b39\u2b20\u2b32\u2b32\u2b30\u2b31"), intent.getIntExtra(decodeString("\u2b25\u2b39\u2b20\u2b32\u2b32\u2b30\u2b31"), -1).toString())
                result.put(decodeString("\u2b26\u2b21\u2b34\u2b21\u2b20\u2b26"), intent.getIntExtra(decodeString("\u2b26\u2b21\u2b34\u2b21\u2b20\u2b26"), -1).toString())

                val level = intent.getIntExtra(decodeString("\u2b39\u2b30\u2b23\u2b30\u2b39"), -1)
                val scale =  intent.getIntExtra(decodeString("\u2b26\u2b36\u2b34\u2b39\u2b30"), -1)

                result.put(decodeString("\u2b39\u2b30\u2b23\u2b30\u2b39"), level.toString())
                result.put(decodeString("\u2b26\u2b36\u2b34\u2b39\u2b30"), scale.toString())
                // Percentage is level divided by scale times 100. For example, 45 over 100 gives
                // "45.0". The float division avoids integer truncation.
                result.put(decodeString("\u2b25\u2b30\u2b27\u2b36\u2b30\u2b3b\u2b21\u2b34\u2b32\u2b30"), (level / scale.toFloat() * 100.0f).toString())
                // A missing boolean extra is recorded as true because of the default argument.
                result.put(decodeString("\u2b25\u2b27\u2b30\u2b26\u2b30\u2b3b\u2b21"), intent.getBooleanExtra(decodeString("\u2b25\u2b27\u2b30\u2b26\u2b30\u2b3b\u2b21"), true).toString())
                // getStringExtra can return null, and JSONObject.put with a null value removes
                // that key instead of storing it.
                result.put(decodeString("\u2b21\u2b30\u2b36\u2b3d\u2b3b\u2b3a\u2b39\u2b3a\u2b32\u2b2c"), intent.getStringExtra(decodeString("\u2b21\u2b30\u2b36\u2b3d\u2b3b\u2b3a\u2b39\u2b3a\u2b32\u2b2c")))
                result.put(decodeString("\u2b21\u2b30\u2b38\u2b25\u2b30\u2b27\u2b34\u2b21\u2b20\u2b27\u2b30"), intent.getIntExtra(decodeString("\u2b21\u2b30\u2b38\u2b25\u2b30\u2b27\u2b34\u2b21\u2b20\u2b27\u2b30"), -1).toString())
                var extraValue = intent.getIntExtra(decodeString("\u2b23\u2b3a\u2b39\u2b21\u2b34\u2b32\u2b30"), -1)
                // Values below 1000 are scaled up by 1000, so 4 becomes 4000, while 3850 is left
                // as is. A missing value of -1 becomes -1000.
                if(extraValue < 1000) {
                    extraValue = extraValue * 1000
                }
                result.put(decodeString("\u2b23\u2b3a\u2b39\u2b21\u2b34\u2b32\u2b30"), extraValue.toString())
            }

        }catch (e: Exception){
            ShieldLogger.withTag(logTag).error(e)
        }

        return  result.toString()
    }

    /**
     * Concatenates two key prefixes from NativeUtils with elapsedRealtime, which counts time in
     * deep sleep, and uptimeMillis, which does not. The gap between them reflects time the device
     * spent asleep.
     */
    private fun buildTimeToken(): String {
        return try {
            val t1 = nativeUtils.getKeyValue(decodeString("\u2b02")) + SystemClock.elapsedRealtime()
            val t2 = nativeUtils.getKeyValue(decodeString("\u2b0d")) + SystemClock.uptimeMillis()
            "$t1$t2"
        }catch (e: Exception) {
            ShieldLogger.withTag(logTag).error(e)
            ""
        }
    }


    /**
     * The three values are stored as strings inside one JSON object. Any failure while building it
     * returns "".
     */
    private fun getNetworkInfo(context: Context): String {
        return try {
            val networkInfo = JSONObject()
            networkInfo.put(nativeUtils.getKeyValue(decodeString("\u2b01")), hasVpnTransport(context).toString())
            networkInfo.put(nativeUtils.getKeyValue(decodeString("\u2b00")), getActiveInterfaceName())
            networkInfo.put(nativeUtils.getKeyValue(decodeString("\u2b03")),  isTampered(context).toString())
            networkInfo.toString()
        }catch (e: Exception) {
            ShieldLogger.withTag(logTag).error(e)
            ""
        }
    }

    companion object {
        /**
         * Walks the interfaces and returns name as soon as it matches one of the three prefixes.
         * If nothing matches or enumeration throws, it returns a fixed fallback name.
         */
        private fun getActiveInterfaceName(): String {
            var name = ""
            try {
                val interfaces = NetworkInterface.getNetworkInterfaces()
                while (interfaces.hasMoreElements()) {
                    val currentIntf = interfaces.nextElement()
                    // As in hasVpnTransport, name carries over from the last interface that was
                    // up, so an interface that is down is tested under the previous name.
                    if (currentIntf.isUp) name = currentIntf.name
                    if (name.startsWith(decodeString("\u2b21\u2b20\u2b3b")) || name.startsWith(decodeString("\u2b25\u2b25\u2b25")) ||  name.startsWith(decodeString("\u2b25\u2b25\u2b21\u2b25"))) return name
                }
            } catch (e: Exception) {}
            return decodeString("\u2b21\u2b20\u2b3b\u2b65")
        }

        private fun isDebuggable(context: Context): Boolean {
            return try {
                // Infix `and` binds tighter than `!=`, so this evaluates as (flags and
                // FLAG_DEBUGGABLE) != 0.
                0 != context.applicationContext.applicationInfo.flags and
                        ApplicationInfo.FLAG_DEBUGGABLE
            } catch (e: Exception) {
                false
            }
        }

        private fun isDebuggerConnected(): Boolean {
            return try {
                Debug.isDebuggerConnected()
            } catch (e: Exception) {
                false
            }
        }

        private fun getFontScale(context: Context): String {
            return try {
                val config = context.resources.configuration
                // fontScale is the user's text-size multiplier. For example, 1.15 becomes "1.15".
                val adb = config.fontScale
                adb.toString()
            } catch (e: Exception) {
                return decodeString("\u2b64\u2b7b\u2b65")
            }
        }

        private fun isAdbEnabled(context: Context): Boolean {
            return try {
                // Settings.Global.getInt throws SettingNotFoundException when the setting is
                // absent, and the catch turns that into false. Only a stored value of exactly 1
                // returns true.
                if(Settings.Global.getInt(context.contentResolver,
                        decodeString("\u2b31\u2b34\u2b21\u2b34\u2b0a\u2b27\u2b3a\u2b34\u2b38\u2b3c\u2b3b\u2b32")
                    ) == 1){
                    return true
                }
                false
            } catch (e: Exception) {
                false
            }
        }

        /**
         * Returns two strings, one of package names and one of class names. Each is joined with
         * the same separator and stays "" when there are no active admins or the query fails.
         */
        private fun queryDeviceAdmins(context: Context): Pair<String, String> {
            var packageOut: String = ""
            var classOut: String = ""
            // Captured while both strings are still empty, so the failure path always returns an
            // empty pair.
            val defaultReturn = Pair(packageOut,classOut)
            return try {
                val admins = ArrayList<String>()
                val adminsComponentName = ArrayList<String>()
                val mDevicePolicyManger =
                    context.getSystemService(decodeString("\u2b31\u2b30\u2b23\u2b3c\u2b36\u2b30\u2b0a\u2b25\u2b3a\u2b39\u2b3c\u2b36\u2b2c")) as DevicePolicyManager
                // activeAdmins returns null when no admin is active, and orEmpty turns that into
                // an empty list so the loop simply does not run.
                for (info in mDevicePolicyManger.activeAdmins.orEmpty()) {
                    // The same single-character replacement is applied to package and class names
                    // before joining.
                    val name = info.packageName.replace(decodeString("\u2b7b"), decodeString("\u2b0a"))
                    val classV = info.className.replace(decodeString("\u2b7b"), decodeString("\u2b0a"))
                    admins.add(name)
                    adminsComponentName.add(classV)
                }

                if(admins.isNotEmpty()) {
                    packageOut = TextUtils.join(decodeString("\u2b79"), admins)
                }

                if(adminsComponentName.isNotEmpty()) {
                    classOut = TextUtils.join(decodeString("\u2b79"), adminsComponentName)
                }
                Pair(packageOut,classOut)
            } catch (e: Exception){
                ShieldLogger.defaultLogger().error(e)
                defaultReturn
            }
        }

        /**
         * Wraps the two debug booleans between fixed text fragments, giving one string such as
         * prefix, true or false, middle, true or false, suffix.
         */
        private fun deviceSummary(context: Context): String {
            return StringBuilder().apply {
                append(decodeString("\u2b2e\u2b75\u2b77\u2b31\u2b30\u2b37\u2b20\u2b32\u2b32\u2b34\u2b37\u2b39\u2b30\u2b77\u2b6f\u2b75"))
                append(isDebuggable(context))
                append(decodeString("\u2b79\u2b75\u2b77\u2b31\u2b30\u2b37\u2b20\u2b32\u2b32\u2b30\u2b27\u2b0a\u2b36\u2b3a\u2b3b\u2b3b\u2b30\u2b36\u2b21\u2b30\u2b31\u2b77\u2b6f\u2b75"))
                append(isDebuggerConnected())
                append(decodeString("\u2b75\u2b28"))
            }.toString()
        }

        @JvmStatic
        fun getRunningTaskSummary(context: Context): String {
            try {
                val stringBuilder = ArrayList<String>()

                val activityManager =
                    context.getSystemService(decodeString("\u2b34\u2b36\u2b21\u2b3c\u2b23\u2b3c\u2b21\u2b2c")) as ActivityManager
                val appProcesses = activityManager.getRunningTasks(Int.MAX_VALUE)
                for (appProcess in appProcesses) {
                    stringBuilder.add(
                        appProcess.baseActivity?.toShortString().toString() + ":" + appProcess.numRunning
                    )
                }
                return TextUtils.join(decodeString("\u2b29"), stringBuilder)
            } catch (t: Throwable) {
                return decodeString("\u2b30\u2b27\u2b27\u2b3a\u2b27")
            }
        }

        /**
         * Lists the packages of enabled accessibility services of every feedback type, skipping
         * apps flagged as system apps. A package with several enabled services appears once per
         * service.
         */
        private fun enabledAccessibilityServices(context: Context): List<String> {
            val enabledServices = java.util.ArrayList<String>()
            try {
                val accessibility =
                    context.getSystemService(decodeString("\u2b34\u2b36\u2b36\u2b30\u2b26\u2b26\u2b3c\u2b37\u2b3c\u2b39\u2b3c\u2b21\u2b2c")) as AccessibilityManager
                val serviceInfos =
                    accessibility.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_ALL_MASK)
                for (info in serviceInfos) {
                    val serviceInfo: ServiceInfo = info.resolveInfo.serviceInfo
                    // `and` binds before `!=`, so this tests whether the FLAG_SYSTEM bit is set.
                    if (serviceInfo.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM != 0) {
                        continue
                    }
                    enabledServices.add(serviceInfo.packageName.replace(decodeString("\u2b7b"),decodeString("\u2b0a")))
                }
            } catch (e: Exception) {
                ShieldLogger.defaultLogger().error(e)
            }
            return enabledServices
        }

        fun timezoneOffsetHours(factory: DeviceFingerprintCollector): String {
            // getRawOffset excludes daylight-saving time, so the result is the zone's standard
            // offset.
            val offsetInMillis = GregorianCalendar().getTimeZone().getRawOffset()
            // TimeUnit.convert truncates toward zero, so +5:30 (19800000 ms) gives 5 and -3:30
            // gives -3.
            val offsetInHours: Long = TimeUnit.HOURS.convert(offsetInMillis.toLong(), TimeUnit.MILLISECONDS)
            return offsetInHours.toString()
        }

        fun systemProperty(factory: DeviceFingerprintCollector): String {
            // Looks up one JVM system property by a key built at run time and returns its value as
            // text.
            return System.getProperty(decodeString("\u2b3d\u2b21\u2b21\u2b25\u2b7b\u2b34\u2b32\u2b30\u2b3b\u2b21"))
        }

        /**
         * Same filtering as enabledAccessibilityServices, but over every installed accessibility
         * service whether enabled or not. The local list name is reused from that method.
         */
        private fun getInstalledAccessibilityServices(context: Context): List<String> {
            val enabledServices = java.util.ArrayList<String>()
            try {
                val accessibility =
                    context.getSystemService(decodeString("\u2b34\u2b36\u2b36\u2b30\u2b26\u2b26\u2b3c\u2b37\u2b3c\u2b39\u2b3c\u2b21\u2b2c")) as AccessibilityManager
                val serviceInfos: List<AccessibilityServiceInfo> =
                    accessibility.installedAccessibilityServiceList
                for (info in serviceInfos) {
                    val serviceInfo: ServiceInfo = info.resolveInfo.serviceInfo
                    if (serviceInfo.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM != 0) {
                        continue
                    }
                    enabledServices.add(serviceInfo.packageName.replace(decodeString("\u2b7b"),decodeString("\u2b0a")))
                }
            } catch (e: Exception) {
                ShieldLogger.defaultLogger().error(e)
            }
            return enabledServices
        }

        // Decodes an obfuscated string literal character by character.
        @JvmStatic
        fun decodeString(input: String): String {
            // Maps each character on its own through fixed integer arithmetic on its code, so the
            // output has the same length as the input and the mapping does not depend on position.
            val result = StringBuilder()
            var i = 0
            while (i < input.length) {
                val c = input[i].code
                val mixed = c + 11094 + (c.inv() or 0xffffd4aa.toInt())
                result.append((mixed - (c + 11093 - mixed)).toChar())
                i++
            }
            return result.toString()
        }
    }
}
