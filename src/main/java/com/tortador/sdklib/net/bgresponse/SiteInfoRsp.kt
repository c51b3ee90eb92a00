package com.tortador.sdklib.net.bgresponse

import java.io.Serializable

/**
 * Site settings: the customer-service chat address, the OTP-login switch, whether registration asks
 * for the full profile, and the home layout (room mode).
 */
data class SiteInfoRsp(
    var onlineCsUrl: String? = "",
    var isOtpSwitch: Boolean = false,
    var completeRegis: Boolean = false,
    var roomMode: Boolean = false
) : Serializable {
    fun isRoomMode(): Boolean = roomMode
}
