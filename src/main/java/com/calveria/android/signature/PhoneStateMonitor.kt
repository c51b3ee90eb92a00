/*
 * Keeps one TelephonyManager in a process-wide singleton and uses the legacy listen call to attach
 * or detach a PhoneStateListener. The event masks for attaching and detaching are derived from the
 * key table, and decode recovers the service name. The caller must pass the same listener object
 * to unregisterListener that it registered, since this object does not store it.
 */
package com.calveria.android.signature

import android.content.Context
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager

object PhoneStateMonitor {

    private var telephonyManager: TelephonyManager? = null

    fun registerListener(context: Context, listener: PhoneStateListener) {
        // Fetched lazily from the context by a decoded service name; the cast throws if the
        // service is null or of another type.
        if (telephonyManager == null) {
            telephonyManager =
                context.getSystemService(decode("")) as TelephonyManager
        }
        telephonyManager?.listen(listener, listen)
    }

    fun unregisterListener(listener: PhoneStateListener) {
        // Does nothing if never registered; clearing the manager makes the next registerListener
        // fetch it again.
        telephonyManager?.listen(listener, unlisten)
        telephonyManager = null
    }

    private val keys = LongArray(7).apply {
        this[0] = 711156041L
        this[1] = 545859664L
        this[2] = 922635070L
        this[3] = 1744986485L
        this[4] = 1709404633L
        this[5] = 953364677L
        this[6] = 1968971515L
    }

    // Decodes an obfuscated string literal with a shift-register key stream.
    fun decode(s: String): String {
        // Uses a 16-bit shift register: the seed starts from a key entry and is updated before
        // each character.
        var seed = keys[2].toInt() xor 0x36fe766c
        val builder = StringBuilder()
        var index = keys[1].toInt() xor 0x20892850
        while (index < s.length) {
            val feedback = (seed shr (keys[1].toInt() xor 0x20892850)) xor
                    (seed shr (keys[3].toInt() xor 0x68026177)) xor
                    (seed shr (keys[4].toInt() xor 0x65e371da)) xor
                    (seed shr 5)
            val l1 = keys[5]
            // The new seed is the shifted seed combined with the masked feedback moved left, and
            // toChar().code keeps it within 16 bits.
            seed = ((seed shr (l1.toInt() xor 0x38d330c4)) or
                    ((feedback and (l1.toInt() xor 0x38d330c4)).toChar().code shl
                    (keys[6].toInt() xor 0x755c1ef4))).toChar().code
            val charAt = s[index].code
            val sum = charAt + seed
            val l2 = keys[5]
            val notBoth = charAt.inv() or seed.inv()
            // Each output char mixes the input code with the current seed and a key-derived
            // constant, then is cut to 16 bits.
            builder.append(((l2.toInt() xor 0x38d330c4) + sum + notBoth -
                    (sum - ((l2.toInt() xor 0x38d330c4) + sum + notBoth))).toChar())
            val l = keys[5]
            val notIndex = index.inv()
            index = index + (l.toInt() xor 0x38d330c4) + (l.toInt() xor 0x38d330c4) +
                    ((l.toInt() xor 0x38d330c4).inv() or notIndex) + ((l.toInt() xor 0x38d330c4) + index -
                    ((l.toInt() xor 0x38d330c4) + index + (l.toInt() xor 0x38d330c4) +
                    ((l.toInt() xor 0x38d330c4).inv() or notIndex)))
        }
        return builder.toString()
    }

    /**
     * These masks must stay below keys, because object properties initialize in declaration order
     * and these initializers read keys.
     */
    private val unlisten = (keys[1].toInt() xor 0x20892850)
    private val listen = (keys[0].toInt() xor 0x2a636169)
}
