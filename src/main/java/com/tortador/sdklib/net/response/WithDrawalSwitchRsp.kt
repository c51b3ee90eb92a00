package com.tortador.sdklib.net.response

/**
 * One withdrawal channel switch: dictCode names the channel ("gcash", "bank account"), dictValueEn is
 * 1 when it is on.
 */
data class WithDrawalSwitchRsp(
    var dictCode: String = "",
    var dictValueEn: Int? = 0
)
