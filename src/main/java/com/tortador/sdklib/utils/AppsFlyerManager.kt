/*
 * One shared instance starts the AppsFlyer SDK only when devKey is set, and turns each SDK
 * callback into a timestamped line of an in-memory log. getSavedWorkLog returns that log whole.
 * devKey must be set before startAppsFlyer, because a call with an empty key only logs and
 * returns, and setting the key later needs another call.
 */
package com.tortador.sdklib.utils

import android.content.Context
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.appsflyer.attribution.AppsFlyerRequestListener
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Starts AppsFlyer attribution and keeps a work log of what it reported (shown in the dev tools).
 * The SDK is started only when the app has set devKey; without one the log says so and nothing is
 * sent.
 */
class AppsFlyerManager private constructor() {

    /**
     * The empty default means not configured, which startAppsFlyer checks first.
     */
    var devKey: String = ""

    private val workLog = StringBuilder()

    fun startAppsFlyer(context: Context) {
        if (devKey.isEmpty()) {
            log("not started: no AppsFlyer dev key set")
            return
        }
        // The application context lets the SDK and its listeners avoid holding an activity.
        val appContext = context.applicationContext
        val lib = AppsFlyerLib.getInstance()
        lib.init(devKey, object : AppsFlyerConversionListener {
            override fun onConversionDataSuccess(data: MutableMap<String, Any>?) {
                log("conversion data: $data")
            }

            override fun onConversionDataFail(error: String?) {
                log("conversion data failed: $error")
            }

            override fun onAppOpenAttribution(data: MutableMap<String, String>?) {
                log("app open attribution: $data")
            }

            override fun onAttributionFailure(error: String?) {
                log("attribution failed: $error")
            }
        }, appContext)
        // init registers the key and the conversion listener; start begins reporting, and this
        // listener says whether starting itself succeeded.
        lib.start(appContext, devKey, object : AppsFlyerRequestListener {
            override fun onSuccess() {
                log("started, uid ${lib.getAppsFlyerUID(appContext)}")
            }

            override fun onError(code: Int, message: String) {
                log("start failed: $code $message")
            }
        })
    }

    /**
     * Locks the same builder as log, so a reader never sees a half-appended line.
     */
    fun getSavedWorkLog(): String = synchronized(workLog) { workLog.toString() }

    private fun log(line: String) {
        // A new formatter on each call because SimpleDateFormat is not thread-safe; Locale.US
        // keeps the digits ASCII, giving lines such as 14:05:09 start failed: followed by the code
        // and message.
        val time = SimpleDateFormat("HH:mm:ss", Locale.US).format(Date())
        synchronized(workLog) {
            workLog.append(time).append(' ').append(line).append('\n')
        }
    }

    companion object {
        private val instance = AppsFlyerManager()

        @JvmStatic
        fun getInstance(): AppsFlyerManager = instance
    }
}
