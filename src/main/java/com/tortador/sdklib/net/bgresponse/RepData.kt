package com.tortador.sdklib.net.bgresponse

/**
 * Holds two Base64-encoded image strings, a boolean result, a secret key and a token.
 */
data class RepData(
    val jigsawImageBase64: String,
    val originalImageBase64: String,
    val result: Boolean,
    val secretKey: String,
    val token: String
)
