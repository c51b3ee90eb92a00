/*
 * Carries one piece of context work: a label, a seed defaulting to 12000, a dispatcher defaulting
 * to IO and the suspending block to run. Equality and hashing cover all four fields, and toString
 * joins decoded string pieces around each field.
 */
package com.calveria.android.context

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class ContextRequest(
    val label: String,
    val seed: Long = 12000L,
    val context: CoroutineDispatcher = Dispatchers.IO,
    val block: suspend () -> Any?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ContextRequest) return false

        if (label != other.label) return false
        if (seed != other.seed) return false
        if (context != other.context) return false
        // Lambdas without their own equals compare by identity, so requests built from separate
        // lambda expressions are unequal even when their code is identical.
        if (block != other.block) return false

        return true
    }

    override fun hashCode(): Int {
        var result = label.hashCode()
        result = 31 * result + seed.hashCode()
        result = 31 * result + context.hashCode()
        result = 31 * result + block.hashCode()
        return result
    }

    override fun toString(): String = buildString {
        append(decodeString(""))
        append(label)
        append(decodeString(""))
        append(seed)
        append(decodeString(""))
        append(context)
        append(decodeString(""))
        append(block)
        append(')')
    }

    companion object {
        /**
         * Only index 5 is read in this class, to seed decodeString.
         */
        private val xorKeys = longArrayOf(
            295118517L,
            1338901669L,
            1638687394L,
            454142289L,
            1108978468L,
            1446963878L,
            400146033L,
            1192884620L,
            606188430L
        )

        fun decodeString(s: String): String {
            // The first step shifts right and masks to 0xFFFF, so only bits 0 to 16 of this
            // starting state affect the output.
            var state = (xorKeys[5].toInt()) xor 0x563E5E8E
            val sb = StringBuilder()
            for (i in s.indices) {
                // keystream derive from state (16-bit LFSR)
                val mask = (state xor (state shr 2) xor (state shr 3) xor (state shr 5)) and 1
                // The feedback bit enters at bit 15.
                state = ((state shr 1) or (mask shl 15)) and 0xFFFF
                val raw = s[i].code
                val ch = raw xor state
                sb.append(ch.toChar())
            }
            return sb.toString()
        }
    }
}
