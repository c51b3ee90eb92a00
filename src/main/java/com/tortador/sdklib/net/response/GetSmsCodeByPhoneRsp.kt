/*
 * SMS code request result; all four fields are required, none default.
 */
package com.tortador.sdklib.net.response

data class GetSmsCodeByPhoneRsp(
    val expire: Int,
    val loginName: String,
    val messageId: String,
    val mobileNo: String
)
