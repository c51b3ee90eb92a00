package com.tortador.sdklib.net.response

import java.io.Serializable

/**
 * 介绍	avator头像列表
 */
data class HomeAvatoraRsp(
    val avatar : String,
    val loginName : String
) : Serializable
