/*
 * Runs each InfoItem request concurrently on its own dispatcher and under its own timeout, then
 * merges the keyed results into one map. Every block is called while holding the owner's mutex, so
 * the blocks run one at a time even though their coroutines start together. A failed or timed-out
 * request leaves its missing keys as empty strings. With a signing pair, all entries plus an NTP
 * timestamp are joined, encrypted and stored under the pair's key.
 */
package com.calveria.android.context

import com.calveria.android.internal.HybridCrypto
import com.calveria.android.shieldsignature.ShieldSignatureGenerator
import java.util.UUID
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withTimeout

internal class SignedMapJob(
    private val requests: List<InfoItem>,
    private val signingPair: Pair<String, HybridCrypto>?,
    private val owner: SignedMapSource
) {

    suspend fun execute(): Map<String, Any?> = coroutineScope {

        val resultMap = mutableMapOf<String, Any?>()

        val deferreds = requests.map { request ->
            async(request.dispatcher) {
                val requestMap = LinkedHashMap<String, Any?>()
                // fills the keys that are still missing with empty values
                val fallback = {
                    request.keys.forEach { key ->
                        if (!requestMap.containsKey(key)) {
                            requestMap[key] = ""
                        }
                    }
                    requestMap
                }
                try {
                    // The timeout also covers the wait for the mutex, so a request queued behind
                    // slow blocks can expire before its own block runs.
                    withTimeout(request.timeout) {
                        val mutex = owner.getMutex()
                        mutex.lock(null)
                        val values = try {
                            request.block() as List<*>
                        } finally {
                            // Unlocking in finally releases the mutex even when the block throws
                            // or the timeout cancels it.
                            mutex.unlock(null)
                        }
                        // If there are fewer values than keys, this throws at the first missing
                        // index; with keys a, b and c and two values, a and b keep their values
                        // and c becomes an empty string.
                        request.keys.forEachIndexed { index, key ->
                            requestMap[key] = values[index]
                        }
                        requestMap
                    }
                } catch (timeoutEx: TimeoutCancellationException) {
                    fallback()
                } catch (e: Exception) {
                    fallback()
                }
            }
        }

        try {
            deferreds.forEach { deferred ->
                resultMap.putAll(deferred.await() as Map<String, Any?>)
            }
        } catch (e: Exception) {
            requests.forEach { request ->
                request.keys.forEach { key ->
                    if (!resultMap.containsKey(key)) {
                        resultMap[key] = ""
                    }
                }
            }
        }

        signingPair?.let { (key, crypto) ->
            val signingParam = buildString {
                resultMap.forEach {
                    append(it.key)
                    append("::")
                    append(it.value)
                    append("||")
                }
                append("timestamp")
                append("::")
                append(ShieldSignatureGenerator.getNTPTime().getTimestamp())
            }

            // If encryption throws, a random UUID is stored under the key instead.
            resultMap[key] = try {
                crypto.encrypt(signingParam)
            } catch (e: Exception) {
                UUID.randomUUID().toString()
            }
        }

        resultMap
    }
}
