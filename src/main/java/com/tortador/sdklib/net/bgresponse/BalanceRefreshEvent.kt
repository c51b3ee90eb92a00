package com.tortador.sdklib.net.bgresponse

/**
 * Posted on LiveEventBus "balance": status is BizConstant's refreshing (disabled) or idle (enabled)
 * value.
 */
data class BalanceRefreshEvent(
    var status: Int = 0
)
