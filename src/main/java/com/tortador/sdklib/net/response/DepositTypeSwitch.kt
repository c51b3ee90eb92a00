package com.tortador.sdklib.net.response

/**
 * Which deposit channels are on (1) or off (0).
 */
data class DepositTypeSwitch(
    var bankaccount: Int? = 0,
    var paynamics: Int? = 0,
    var deskepayg: Int? = 0,
    var gcash: Int? = 0
)
