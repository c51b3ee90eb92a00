/*
 * Wraps a FridaChecker in two ways: as a one-request probe list for callers to run, and as a
 * background watcher coroutine. buildProbes yields a request only while the feature flag is on.
 * launchWatcher starts a polling loop that notifies the signature listener and stops itself on the
 * first positive native check. cancelJob stops that loop and does nothing if no watcher was
 * started.
 */
package com.calveria.android.context

import android.content.Context
import com.calveria.android.detection.FridaChecker
import com.calveria.android.internal.DeviceHelper
import com.calveria.android.internal.FeatureFlags
import com.calveria.android.internal.NativeUtils
import com.calveria.android.signature.SignatureListener
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SecurityMonitor(
    context: Context,
    private val nativeUtils: NativeUtils,
    private val appId: String
) {

    private val helper = FridaChecker(nativeUtils, context)
    /**
     * Registered under the standard handler key, so failures in the watcher loop end that
     * coroutine quietly instead of reaching the global uncaught handler.
     */
    private val exceptionHandler: CoroutineExceptionHandler = CoroutineErrorHandler(CoroutineExceptionHandler.Key)
    private lateinit var job: Job

    fun cancelJob() {
        if (this::job.isInitialized) {
            job.cancel()
        }
    }

    fun buildProbes(): List<ContextRequest> {
        if (!FeatureFlags.isEnabled()) return emptyList()
        // The single request is tagged with the class name plus 1, and its block runs the checker
        // and returns both halves of its result in a concurrent map.
        return listOf(
            ContextRequest(
                "${TAG}1",
                block = {
                    val map = ConcurrentHashMap<Any, Any>()
                    val pair = helper.collectResult()
                    map[nativeUtils.getKeyValue("")] = pair.first
                    map[nativeUtils.getKeyValue("")] = pair.second
                    map
                }
            )
        )
    }

    fun launchWatcher(signature: SignatureListener?) {
        if (helper.shouldMonitor()) {
            // Each call builds a fresh scope on a DeviceHelper pool with the silent handler, and
            // reassigns job.
            job = CoroutineScope(
                    DeviceHelper.getPrimaryPool(appId, 1, decryptString("")).asCoroutineDispatcher()
                    .plus(exceptionHandler)
            ).launch {
                    repeatWithDelay(7000L, 7000L) {
                        val flag = if (FeatureFlags.isEnabled()) nativeUtils.listenForFrida() else false
                        if (flag) {
                            signature?.shouldSendSignature()
                            // Cancelling its own job ends the loop at the next delay, so the
                            // listener is notified at most once per launch.
                            job.cancel()
                        }
                    }
            }
        }
    }

    // Waits once, then runs the action and waits again, for as long as the coroutine lives.
    private suspend fun repeatWithDelay(
        initialDelay: Long,
        interval: Long,
        action: suspend () -> Unit
    ) {
        // With launchWatcher's values, checks start at 7000 ms and then repeat every 7000 ms plus
        // each check's run time.
        delay(initialDelay)
        while (true) {
            action()
            delay(interval)
        }
    }

    // Swallows every exception thrown by the watcher coroutine.
    class CoroutineErrorHandler(key: CoroutineExceptionHandler.Key) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {}
    }

    companion object {

        private val TAG: String = SecurityMonitor::class.java.simpleName

        // XORs every character with a fixed key.
        @JvmStatic
        fun decryptString(string: String): String {
            val sb = StringBuilder()
            var i = 0
            while (i < string.length) {
                val c = string[i]
                // Both operands fit in 16 bits, so applying the function twice returns the input.
                sb.append((c.code xor 0x981C).toChar())
                i++
            }
            return sb.toString()
        }

    }

}
