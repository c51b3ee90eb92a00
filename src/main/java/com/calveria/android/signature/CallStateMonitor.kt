/*
 * Keeps one TelephonyManager and one TelephonyCallback in a process-wide singleton so an outside
 * CallStateListener can receive call-state changes through the platform TelephonyCallback API.
 * registerListener fetches the manager and wraps the listener lazily, then registers the wrapper
 * on the given executor. unregisterListener detaches that same wrapper and clears both fields, so
 * the next registerListener starts fresh. The fields are plain vars with no locking.
 */
package com.calveria.android.signature

import android.content.Context
import android.telephony.TelephonyCallback
import android.telephony.TelephonyManager
import java.util.concurrent.Executor

object CallStateMonitor {

    private var telephonyManager: TelephonyManager? = null
    private var callback: TelephonyCallback? = null

    fun registerListener(context: Context, listener: CallStateListener, executor: Executor) {
        // The manager is fetched once from the context by a decoded service name; the unchecked
        // cast throws if the service comes back null or of another type.
        if (telephonyManager == null) {
            telephonyManager =
                context.getSystemService(decode("")) as TelephonyManager
        }
        // The adapter is built only when none exists, so a listener passed on a later call is not
        // wrapped until unregisterListener clears callback.
        if (callback == null) {
            callback = CallStateAdapter(listener)
        }
        telephonyManager?.registerTelephonyCallback(executor, callback!!)
    }

    fun unregisterListener() {
        // Unregisters the exact object that was registered, and does nothing if no callback
        // exists.
        callback?.let { telephonyManager?.unregisterTelephonyCallback(it) }
        telephonyManager = null
        callback = null
    }

    /**
     * Forwards the platform call-state int unchanged to the package's own CallStateListener, on
     * the executor given at registration.
     */
    private class CallStateAdapter(
        private val listener: com.calveria.android.signature.CallStateListener
    ) : TelephonyCallback(), TelephonyCallback.CallStateListener {
        override fun onCallStateChanged(state: Int) {
            listener.onCallStateChanged(state)
        }
    }

    private val keys = LongArray(4).apply {
        this[0] = 1048384193L
        this[1] = 1859676783L
        this[2] = 1163499949L
        this[3] = 103912579L
    }

    // Decodes an obfuscated string literal using the key table above.
    fun decode(s: String): String {
        val builder = StringBuilder()
        var index = keys[0].toInt() xor 0x3e7d12c1
        while (index < s.length) {
            val charAt = s[index].code
            val l1 = keys[1]
            val l2 = keys[2]
            val inverted = charAt.inv()
            // Unlike the request classes' decode, each mixed value here is also xored with the
            // current index modulo a key-derived value before toChar.
            builder.append(((index % (keys[3].toInt() xor 0x6316b7c)) xor
                    ((l1.toInt() xor 0x6ed8c0b9) + charAt + (l2.toInt() xor 0x455999ac) +
                    ((l1.toInt() xor 0x6ed8c0b9).inv() or inverted) - ((l1.toInt() xor 0x6ed8c0b9) + charAt -
                    (charAt + (l1.toInt() xor 0x6ed8c0b9) + (l2.toInt() xor 0x455999ac) +
                    ((l1.toInt() xor 0x6ed8c0b9).inv() or inverted))))).toChar())
            val l = keys[2]
            val notIndex = index.inv()
            index = index + (l.toInt() xor 0x455999ac) + (l.toInt() xor 0x455999ac) +
                    ((l.toInt() xor 0x455999ac).inv() or notIndex) + ((l.toInt() xor 0x455999ac) + index -
                    ((l.toInt() xor 0x455999ac) + index + (l.toInt() xor 0x455999ac) +
                    ((l.toInt() xor 0x455999ac).inv() or notIndex)))
        }
        return builder.toString()
    }
}
