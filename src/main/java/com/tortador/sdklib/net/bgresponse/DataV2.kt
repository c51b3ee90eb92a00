/*
 * Immutable pair of a string id and a text value.
 */
package com.tortador.sdklib.net.bgresponse

data class DataV2(val id: String, val text: String)
