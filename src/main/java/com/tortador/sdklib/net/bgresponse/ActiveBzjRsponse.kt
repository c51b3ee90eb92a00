/*
 * Holds one collectionStatus string returned by the server.
 */
package com.tortador.sdklib.net.bgresponse

data class ActiveBzjRsponse(
    val collectionStatus: String
)
