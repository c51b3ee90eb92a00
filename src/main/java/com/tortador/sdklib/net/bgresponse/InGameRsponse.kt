/*
 * Holds a url and the form method string that goes with it.
 */
package com.tortador.sdklib.net.bgresponse

data class InGameRsponse(
    val formMethod: String,
    val url: String
)
