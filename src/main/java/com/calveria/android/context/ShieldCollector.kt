/*
 * Passes its three constructor arguments to BaseCollector unchanged and adds a companion string
 * decoder driven by a 16-bit shift register.
 */
package com.calveria.android.context

import android.content.Context
import com.calveria.android.dns.DnsLookup
import com.calveria.android.internal.NativeUtils

class ShieldCollector
    constructor(
        context:
        Context, utils:
        NativeUtils, dns:
        DnsLookup,
    ) : BaseCollector(context, utils, dns) {
    companion object {
        // Each character is XORed with the next state of a 16-bit shift register
        fun decodeString(s: String): String {
            var seed = 0xECC4
            val sb = StringBuilder()
            for (c in s) {
                val bit = seed xor (seed shr 2) xor (seed shr 3) xor (seed shr 5)
                seed = ((seed shr 1) or ((bit and 1) shl 15)) and 0xFFFF
                // The register steps before each character, so even the first character uses the
                // shifted state, not 0xECC4; rerunning regenerates the same sequence and reverses
                // it.
                sb.append((c.code xor seed).toChar())
            }

            return sb.toString()
        }
    }
}
