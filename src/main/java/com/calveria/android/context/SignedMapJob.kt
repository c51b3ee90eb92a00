package com.calveria.android.context

import com.calveria.android.internal.HybridCrypto
import com.calveria.android.shieldsignature.ShieldSignatureGenerator
import java.util.UUID
import u9.g_2
import u9.p2_2
import u9.s2_2
import u9.u2_2

internal class SignedMapJob(
    private val requests: List<InfoItem>,
    private val signingPair: Pair<String, HybridCrypto>?,
    private val owner: SignedMapSource
) {

    suspend fun execute(): Map<String, Any?> = p2_2.c {

        val resultMap = mutableMapOf<String, Any?>()

        val deferreds = requests.map { request ->
            g_2.b(this, request.dispatcher) {
                val requestMap = LinkedHashMap<String, Any?>()
                // fills the keys that are still missing with empty values
                val fallback = {
                    request.keyList.forEach { key ->
                        if (!requestMap.containsKey(key)) {
                            requestMap[key] = ""
                        }
                    }
                    requestMap
                }
                try {
                    u2_2.c(request.timeout) {
                        val mutex = owner.getMutex()
                        mutex.a(null)
                        val values = try {
                            request.block() as List<*>
                        } finally {
                            mutex.d(null)
                        }
                        request.keyList.forEachIndexed { index, key ->
                            requestMap[key] = values[index]
                        }
                        requestMap
                    }
                } catch (timeoutEx: s2_2) {
                    fallback()
                } catch (e: Exception) {
                    fallback()
                }
            }
        }

        try {
            deferreds.forEach { deferred ->
                resultMap.putAll(deferred.p() as Map<String, Any?>)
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

            resultMap[key] = try {
                crypto.encrypt(signingParam)
            } catch (e: Exception) {
                UUID.randomUUID().toString()
            }
        }

        resultMap
    }
}
