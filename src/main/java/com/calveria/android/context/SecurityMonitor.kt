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
import u9.g_2
import u9.j0_2
import u9.m0_2
import u9.o1_2
import u9.v0_2
import u9.v1_2

class SecurityMonitor(
    context: Context,
    private val nativeUtils: NativeUtils,
    private val appId: String
) {

    private val helper = FridaChecker(nativeUtils, context)
    private val exceptionHandler: j0_2 = CoroutineErrorHandler(j0_2.y)
    private lateinit var job: v1_2

    fun cancelJob() {
        if (this::job.isInitialized) {
            v1_2.a_2.a(job, null, 1, null)
        }
    }

    fun buildProbes(): List<ContextRequest> {
        if (!FeatureFlags.isEnabled()) return emptyList()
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
            job = g_2.d(
                m0_2.a(
                    o1_2.b(
                        DeviceHelper.getPrimaryPool(appId, 1, decryptString(""))
                    ).plus(exceptionHandler)
                ),
                null,
                null,
                {
                    repeatWithDelay(7000L, 7000L) {
                        val flag = if (FeatureFlags.isEnabled()) nativeUtils.listenForFrida() else false
                        if (flag) {
                            signature?.shouldSendSignature()
                            v1_2.a_2.a(job, null, 1, null)
                        }
                    }
                },
                3,
                null
            )
        }
    }

    // Waits once, then runs the action and waits again, for as long as the coroutine lives.
    private suspend fun repeatWithDelay(
        initialDelay: Long,
        interval: Long,
        action: suspend () -> Unit
    ) {
        v0_2.a(initialDelay)
        while (true) {
            action()
            v0_2.a(interval)
        }
    }

    // Swallows every exception thrown by the watcher coroutine.
    class CoroutineErrorHandler(key: j0_2.a_2) : AbstractCoroutineContextElement(key), j0_2 {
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
                sb.append((c.code xor 0x981C).toChar())
                i++
            }
            return sb.toString()
        }

    }

}
