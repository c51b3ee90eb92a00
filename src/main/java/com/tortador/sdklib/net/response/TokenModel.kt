package com.tortador.sdklib.net.response

/**
 * Anonymous initial token handed out by webToken.
 */
data class TokenModel(
    var token: String = ""
) {
    /**
     * The token as the session uses it.
     */
    fun parse32ByteToken(): String = token.trim()
}
