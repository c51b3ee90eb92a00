/*
 * Bundles a list of keys with a suspend block that produces a value, plus the dispatcher and
 * timeout to run it under, defaulting to the IO dispatcher and 8000. Equality, hashing and text
 * form are written out by hand over all four properties.
 */
package com.calveria.android.context

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

data class InfoItem(
    val keys: List<String>,
    val dispatcher: CoroutineDispatcher = Dispatchers.IO,
    val timeout: Long = 8000L,
    val block: suspend () -> Any
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InfoItem) return false
        if (keys != other.keys) return false
        if (dispatcher != other.dispatcher) return false
        if (timeout != other.timeout) return false
        if (block != other.block) return false
        return true
    }

    override fun hashCode(): Int {
        // The four property hashes are combined in declaration order, multiplying by 31 before
        // each addition, so items that equals accepts hash alike.
        var index = keys.hashCode()
        index = index * 31 + dispatcher.hashCode()
        index = index * 31 + timeout.hashCode()
        return index * 31 + block.hashCode()
    }

    override fun toString(): String {
        return "InfoItem(keys=$keys, dispatcher=$dispatcher, timeout=$timeout, block=$block)"
    }

}
