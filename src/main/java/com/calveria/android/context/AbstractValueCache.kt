/*
 * Holds a concurrent string-keyed map that subclasses fill through the suspending fetchValues.
 * collectValues blocks the calling thread on the IO dispatcher until that fetch finishes.
 * mergeFrom copies entries in and overwrites any equal keys.
 */
package com.calveria.android.context

import java.util.concurrent.ConcurrentMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

abstract class AbstractValueCache(
    cache: ConcurrentMap<String, Any?>?
) {
    val cache: ConcurrentMap<String, Any?>

    init {
        // A null map fails construction with IllegalArgumentException.
        require(cache != null) { decodeString("") }
        this.cache = cache
    }

    fun mergeFrom(map: ConcurrentMap<String, Any?>) {
        cache.putAll(map)
    }

    fun collectValues(): ConcurrentMap<String, Any?> =
        runBlocking(Dispatchers.IO) { fetchValues() }

    abstract suspend fun fetchValues(): ConcurrentMap<String, Any?>

    companion object {
        fun decodeString(s: String): String {
            var state = '\u2482'.code
            val sb = StringBuilder()
            var i = 0
            while (i < s.length) {
                // Each character advances a 16-bit LFSR one step and is XORed with the new
                // register state.
                val mask = (state xor (state shr 2) xor (state shr 3) xor (state shr 5)) and 1
                state = ((state shr 1) or (mask shl 15)) and 0xFFFF
                val c = s[i].code
                val d = c xor state
                sb.append(d.toChar())
                i += 1
            }
            return sb.toString()
        }
    }
}
