/*
 * Carries an SMS code verification reply: an integer expire value plus message and validate
 * identifiers.
 */
package com.tortador.sdklib.net.bgresponse

data class VerifySmsCodeRsp(

    val expire: Int,
    val messageId: String,
    val validateId: String
)
