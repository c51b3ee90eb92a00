/*
 * Carries only the message id returned when a phone binding is updated.
 */
package com.tortador.sdklib.net.bgresponse

data class UpdatePhoneBindRsp(
    val messageId: String
)
