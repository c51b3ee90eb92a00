/*
 * Describes a GET request that expects a JSON response, handing its URL, headers, params, tag and
 * version strings to the ShieldRequest2 base through overrides. Header values come from
 * buildHeaders with the URL and device id. The two version strings start from decoded defaults and
 * can be replaced through the setters. Any ShieldException given to reportError goes to
 * ShieldLogger: HTTP failures are logged with their response body, other failures with only their
 * message, and anything the logger throws is dropped.
 */
package com.calveria.android.network

import com.calveria.android.ShieldException
import com.calveria.android.logging.ShieldLogger

class ErrorReportRequest(
    private val url: String,
    private val apiKey: String,
    private val deviceId: String,
    private val sessionId: String
) : ShieldRequest2() {

    /**
     * Kept for the life of the request: each getHeaders call merges the buildHeaders output into
     * this same map, so a repeated key takes the newest value and entries are never removed.
     */
    private val headers: HashMap<String, String> = HashMap()
    private var extras: Map<String, Any>? = null
    /**
     * Both version fields start from a decoded default and fall back to that same default when a
     * setter gets null, so getSdkVersion and getVersion never return null.
     */
    private var sdkVersion = decode("")
    private var version = decode("")

    override fun getHeaders(): HashMap<String, String> {
        headers.putAll(buildHeaders(url, deviceId))
        return headers
    }

    override fun getSdkVersion(): String {
        return sdkVersion
    }

    override fun getUrl(): String {
        return url
    }

    override fun getMethodType(): MethodType {
        return MethodType.GET
    }

    override fun getResponseType(): ResponseType {
        return ResponseType.JSON
    }

    override fun getParams(): Map<String, Any> {
        // Falls back to a new empty LinkedHashMap on each call while extras is null.
        return extras ?: LinkedHashMap()
    }

    override fun getTag(): String {
        return decode("")
    }

    override fun reportError(error: ShieldException?) {
        // Any exception thrown while logging is caught and discarded, so reportError never throws
        // to its caller.
        try {
            // A null error fails this test because the safe call yields null, so it reaches the
            // general branch with a null message; inside this branch the smart cast lets message
            // and body be read without safe calls.
            if (error?.kind == ShieldException.Kind.HTTP) {
                ShieldLogger.getInstance().log(
                    error,
                    decode(""),
                    error.message,
                    error.body
                )
                // Returning here keeps an HTTP failure from being logged a second time by the
                // general call below.
                return
            }
            ShieldLogger.getInstance().log(
                error,
                error?.message
            )
        } catch (ignored: Exception) {
        }
    }

    override fun onResponse(response: String?) {}

    override fun getVersion(): String {
        return version
    }

    fun setSdkVersion(sdkVersion: String?) {
        this.sdkVersion = sdkVersion ?: decode("")
    }

    fun setVersion(version: String?) {
        this.version = version ?: decode("")
    }

    companion object {
        private val keys = LongArray(4).apply {
            this[0] = 958806414L
            this[1] = 2057330658L
            this[2] = 1961354597L
            this[3] = 712926051L
        }

        // Decodes an obfuscated string literal using the key table above.
        @JvmStatic
        fun decode(s: String): String {
            val builder = StringBuilder()
            // The start index and the step added to it on each pass are both derived by xoring key
            // entries with fixed constants; each output character is the input code mixed with two
            // such derived values, cut to 16 bits by toChar.
            var index = keys[1].toInt() xor 0x7aa05fe2
            while (index < s.length) {
                val charAt = s[index].code
                val l1 = keys[3]
                val l2 = keys[2]
                val inverted = charAt.inv()
                builder.append(((l1.toInt() xor 0x2a7e1797) + charAt + (l2.toInt() xor 0x74e7e564) +
                        ((l1.toInt() xor 0x2a7e1797).inv() or inverted) - ((l1.toInt() xor 0x2a7e1797) + charAt -
                        (charAt + (l1.toInt() xor 0x2a7e1797) + (l2.toInt() xor 0x74e7e564) +
                        (inverted or (l1.toInt() xor 0x2a7e1797).inv())))).toChar())
                val l = keys[2]
                val notIndex = index.inv()
                index = index + (l.toInt() xor 0x74e7e564) + (l.toInt() xor 0x74e7e564) +
                        ((l.toInt() xor 0x74e7e564).inv() or notIndex) + ((l.toInt() xor 0x74e7e564) + index -
                        ((l.toInt() xor 0x74e7e564) + index + (l.toInt() xor 0x74e7e564) +
                        ((l.toInt() xor 0x74e7e564).inv() or notIndex)))
            }
            return builder.toString()
        }
    }
}
