package com.tortador.sdklib.net.response

import java.io.Serializable

/**
 * A Google or Facebook account bound to the customer.
 */
data class BindThirdModel(
    var bindFlag: Boolean = false,
    var account: String = ""
) : Serializable
