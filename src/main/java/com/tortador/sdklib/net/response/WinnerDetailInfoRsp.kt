/*
 * Response that carries a single nullable audit status string.
 */
package com.tortador.sdklib.net.response

/**
 * If auditStatus is left out, it defaults to "-1"; passing null explicitly is still allowed.
 */
data class WinnerDetailInfoRsp(
    /**
     * 当前认证状态
     */
    var auditStatus:String? = "-1",
)
