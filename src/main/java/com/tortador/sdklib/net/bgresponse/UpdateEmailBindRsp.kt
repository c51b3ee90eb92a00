/*
 * Carries only the message id returned when an email binding is updated.
 */
package com.tortador.sdklib.net.bgresponse

data class UpdateEmailBindRsp(
    val messageId: String
)
