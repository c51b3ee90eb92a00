/*
 * Immutable pair of a platform id and name that implements Java Serializable.
 */
package com.tortador.sdklib.net.response

import java.io.Serializable

data class FilterRsp (
    val platformId: String,
    val platformName: String
) : Serializable
