package com.tortador.sdklib.net.response

/**
 * Envelope of a gateway answer: the head carries the error code ("0000" is success) and message.
 */
data class BaseResponse<T>(
    var head: HeadBean? = null,
    var body: T? = null
) {
    data class HeadBean(
        var errCode: String = "",
        var errMsg: String = "",
        var cost: Double = 0.0
    )
}
