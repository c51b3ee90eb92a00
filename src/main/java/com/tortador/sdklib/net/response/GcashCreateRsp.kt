/*
 * Response holding one flag string, which must be given at construction.
 */
package com.tortador.sdklib.net.response

data class GcashCreateRsp(
    val flag: String
)
