/*
 * Describes one game kind: name, id, logo, config text, and two integer fields.
 */
package com.tortador.sdklib.net.bgresponse

data class HomeGameKindRsp(
    val gameKindName: String,
    val gameKindId: String,
    val logoUrl: String,
    val jsonConfig: String,
    val vid: String,
    val onlineNum: Int,
    val isMaintain: Int
)
