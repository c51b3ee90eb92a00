/*
 * Serves three Flutter MethodChannel calls that cap the window refresh rate, restore it, and add a
 * document-start script to a WebView. Every call first checks the activity on the caller's thread,
 * then does its work on the UI thread through runOnUiThread and answers with a boolean. The first
 * refresh-rate change snapshots the window's original preferences, and restore writes that
 * snapshot back and clears it. Script injection needs setEngine to be called beforehand and
 * remembers which WebView ids already received a script. onActivityDestroyed drops all of this
 * state.
 */
package app.briraren

import android.app.Activity
import android.os.Build
import android.util.Log
import android.view.Display
import android.view.Window
import android.webkit.WebView
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewFeature
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.webviewflutter.WebViewFlutterAndroidExternalApi
import kotlin.math.abs

object WebViewFpsLimiter {
    /**
     * Holds the original preferences captured by the first applyRefreshRate call; null means
     * nothing was captured. The rate is captured only on API 30 and above.
     */
    private var savedRefreshRate: Float? = null
    private var savedDisplayModeId: Int? = null
    /**
     * Keeps later applyRefreshRate calls from overwriting the snapshot with the limiter's own
     * values, and gates restoreWindowRefresh.
     */
    private var preferenceApplied: Boolean = false
    /**
     * Marked volatile so a write from one thread is seen by reads on other threads.
     */
    @Volatile private var engine: FlutterEngine? = null
    /**
     * Holds the ids whose script was already added, so the same document-start script is not added
     * twice to one WebView.
     */
    private val injectedWebViewIds = HashSet<Long>()

    fun setEngine(chosenEngine: FlutterEngine) {
        engine = chosenEngine
    }

    fun register(
        channel: MethodChannel,
        activityProvider: () -> Activity?,
    ) {
        // Calls activityProvider on every call rather than once, so each call uses whatever
        // activity is current at that moment.
        channel.setMethodCallHandler { call: MethodCall, result: MethodChannel.Result ->
            handleMethodCall(activityProvider, call, result)
        }
    }

    /**
     * Drops the snapshot without writing it back to any window. setEngine must be called again
     * before injection works.
     */
    fun onActivityDestroyed() {
        try {
            engine = null
            preferenceApplied = false
            savedRefreshRate = null
            savedDisplayModeId = null
            injectedWebViewIds.clear()
        } catch (e: Exception) {
            Log.e("WebViewPerformance", "onActivityDestroyed cleanup failed", e)
        }
    }

    fun handleMethodCall(
        activityProvider: () -> Activity?,
        call: MethodCall,
        result: MethodChannel.Result,
    ) {
        when (call.method) {
            "setWebViewMaxFps" -> {
                // A missing fps argument becomes 60, and fractions truncate, so 59.94 becomes 59.
                val requestedFps = call.argument<Number>("fps")?.toInt() ?: 60
                val activity = activityProvider()
                if (activity == null || activity.isFinishing || isActivityUnusable(activity)) {
                    result.success(false)
                    return
                }
                // applyMaxFps replies exactly once on each of its paths.
                activity.runOnUiThread { applyMaxFps(activity, result, requestedFps) }
            }

            "restoreDefaultRefreshRate" -> {
                val activity = activityProvider()
                if (activity == null || activity.isFinishing || isActivityUnusable(activity)) {
                    result.success(false)
                    return
                }
                activity.runOnUiThread { restoreRefreshRate(activity, result) }
            }

            "injectDocumentStartJavaScript" -> {
                // A missing id or an empty script returns false before the activity is looked up.
                val webViewId = call.argument<Number>("webViewIdentifier")?.toLong()
                val script = call.argument<String>("script")
                if (webViewId == null || script.isNullOrEmpty()) {
                    result.success(false)
                    return
                }

                val activity = activityProvider()
                if (activity == null || activity.isFinishing || isActivityUnusable(activity)) {
                    result.success(false)
                    return
                }

                activity.runOnUiThread { injectScript(webViewId, script, result) }
            }

            else -> result.notImplemented()
        }
    }

    private fun applyMaxFps(
        activity: Activity,
        result: MethodChannel.Result,
        fps: Int,
    ) {
        // Checks the activity again, because it may have finished between posting the runnable and
        // running it.
        if (activity.isFinishing || isActivityUnusable(activity)) {
            result.success(false)
            return
        }
        try {
            val window = activity.window
            applyRefreshRate(window, fps.toFloat())
            result.success(true)
        } catch (t: Throwable) {
            Log.e("WebViewPerformance", "setWebViewMaxFps failed", t)
            result.success(false)
        }
    }

    private fun restoreRefreshRate(
        activity: Activity,
        result: MethodChannel.Result,
    ) {
        if (activity.isFinishing || isActivityUnusable(activity)) {
            result.success(false)
            return
        }
        try {
            val window = activity.window
            restoreWindowRefresh(window)
            result.success(true)
        } catch (t: Throwable) {
            Log.e("WebViewPerformance", "restoreDefaultRefreshRate failed", t)
            result.success(false)
        }
    }

    private fun injectScript(webViewId: Long, script: String, result: MethodChannel.Result) {
        try {
            // Also replies true when the script was already injected.
            result.success(injectDocumentStartScript(webViewId, script))
        } catch (t: Throwable) {
            Log.e("WebViewPerformance", "injectDocumentStartJavaScript failed", t)
            result.success(false)
        }
    }

    /**
     * Adjust the preferred display refresh for the hosting Activity's Window.
     * This is a best-effort preference hint — the OS/hardware may clamp, deny,
     * or ignore it. The API is preferredRefreshRate and/or displayModeId; do
     * not call it a guaranteed max FPS.
     *
     * Also sets [LayoutParams.preferredDisplayModeId] when a display mode close
     * to the requested rate is found.
     */
    fun applyRefreshRate(window: Window, preferredRefreshRate: Float) {
        // Edits to these LayoutParams take effect only when they are assigned back to the window,
        // further below.
        val attrs = window.attributes

        // Snapshot first-time state for later restore.
        if (!preferenceApplied) {
            // Below API 30 the saved rate stays null, and restore leaves preferredRefreshRate
            // untouched there.
            if (Build.VERSION.SDK_INT >= 30) {
                savedRefreshRate = attrs.preferredRefreshRate
            }
            savedDisplayModeId = attrs.preferredDisplayModeId
            preferenceApplied = true
        }

        var applied = false

        if (Build.VERSION.SDK_INT >= 30) {
            attrs.preferredRefreshRate = preferredRefreshRate
            applied = true
        }

        // displayModeId preference — best-effort, no guaranteed max FPS.
        val modeId = findClosestModeId(window, preferredRefreshRate)
        if (modeId != null) {
            @Suppress("DEPRECATION")
            attrs.preferredDisplayModeId = modeId
            applied = true
        }

        // applied is false only below API 30 with no matching mode, and then the window is not
        // touched.
        if (applied) {
            window.attributes = attrs
            Log.i("WebViewPerformance", "Requested window refresh preference ~${preferredRefreshRate}Hz (preferredRefreshRate/displayModeId are preferences, not hard locks)")
        } else {
            Log.w("WebViewPerformance", "No refresh-rate preference API available on this API level")
        }
    }

    /**
     * Restore saved refresh-rate preferences for the Window and clear cache.
     */
    fun restoreWindowRefresh(window: Window) {
        // Does nothing unless applyRefreshRate has run since the last restore, so it never
        // overwrites attributes the limiter did not change.
        if (!preferenceApplied) return
        val attrs = window.attributes
        if (Build.VERSION.SDK_INT >= 30) {
            // Falls back to 0, which the platform treats as no preference.
            attrs.preferredRefreshRate = savedRefreshRate ?: 0f
        }
        @Suppress("DEPRECATION")
        attrs.preferredDisplayModeId = savedDisplayModeId ?: 0
        window.attributes = attrs
        // Clearing these values lets the next applyRefreshRate call take a fresh snapshot.
        preferenceApplied = false
        savedRefreshRate = null
        savedDisplayModeId = null
        Log.i("WebViewPerformance", "Restored default window refresh-rate preferences")
    }

    /** Best-effort: pick the display mode whose refreshRate best matches the target. */
    fun findClosestModeId(window: Window, targetRate: Float): Int? {
        return try {
            val display: Display? = if (Build.VERSION.SDK_INT >= 30) {
                window.context.display
            } else {
                @Suppress("DEPRECATION")
                (window.windowManager.defaultDisplay)
            }
            if (display == null) return null

            val modes = display.supportedModes ?: return null
            var bestId: Int? = null
            var bestDelta = Float.MAX_VALUE

            // The strict comparison keeps the first mode on a tie. For a target of 60 with modes
            // 60/90/120, the deltas are 0/30/60, so the 60 Hz mode wins. For a target of 30, the
            // best delta is 30, which exceeds 5, so the result is null.
            for (mode in modes) {
                val delta = abs(mode.refreshRate - targetRate)
                if (delta < bestDelta) {
                    bestDelta = delta
                    bestId = mode.modeId
                }
            }
            // Only use if we found a decent match (within 5Hz).
            if (bestId != null && bestDelta <= 5f) bestId else null
        } catch (e: Exception) {
            // Any exception during the lookup yields null, so applyRefreshRate falls back to the
            // rate preference alone.
            Log.w("WebViewPerformance", "findClosestDisplayModeId failed", e)
            null
        }
    }

    fun injectDocumentStartScript(webViewId: Long, script: String): Boolean {
        // The engine is null if setEngine was never called or if onActivityDestroyed cleared it.
        val chosenEngine = engine ?: run {
            Log.w("WebViewPerformance", "FlutterEngine is null, skip inject id=$webViewId")
            return false
        }

        // Looks up the WebView by identifier through the webview_flutter plugin's external API.
        val webView: WebView? = WebViewFlutterAndroidExternalApi.getWebView(chosenEngine, webViewId)

        if (webView == null) {
            Log.w("WebViewPerformance", "WebView not found for id=$webViewId")
            return false
        }

        // Защита, если вью уже "умирает"
        try {
            // View.getHandler returns null when the view is not attached to a window, and this
            // check treats that view as unusable.
            if (webView.handler == null) {
                Log.w("WebViewPerformance", "WebView handler null, skip inject id=$webViewId")
                return false
            }
        } catch (t: Throwable) {
            Log.w("WebViewPerformance", "WebView already invalid, skip inject id=$webViewId", t)
            return false
        }

        if (!WebViewFeature.isFeatureSupported(WebViewFeature.DOCUMENT_START_SCRIPT)) {
            Log.w("WebViewPerformance", "DOCUMENT_START_SCRIPT unsupported on this device/WebView")
            return false
        }

        // Answers true for an id seen before, so callers see success without a second copy of the
        // script.
        if (injectedWebViewIds.contains(webViewId)) {
            Log.d("WebViewPerformance", "Document start script already injected for id=$webViewId")
            return true
        }

        // The "*" origin rule applies the script to every origin. The id is recorded only after
        // the call returns, so a throw leaves it unmarked and injectScript replies false.
        WebViewCompat.addDocumentStartJavaScript(webView, script, setOf("*"))
        injectedWebViewIds.add(webViewId)
        Log.i("WebViewPerformance", "Document start FPS limiter injected for WebView id=$webViewId")
        return true
    }

    /**
     * Callers pair this check with isFinishing, so an activity that is finishing or destroyed is
     * rejected.
     */
    fun isActivityUnusable(activity: Activity): Boolean {
        return activity.isDestroyed
    }
}
