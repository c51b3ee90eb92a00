/*
 * Pairs an address string with its name, and both are non-null.
 */
package com.tortador.sdklib.net.bgresponse

data class Addr(
    val addr: String,// 地址
    val name: String// 名称
)
