/*
 * Serializable deposit record; status alone is var, so it may change after construction.
 */
package com.tortador.sdklib.net.response

import java.io.Serializable

data class DepositRecordBean(
    val amount: String,
    val billDate: String,
    val billType: Int,
    val businessId: String,
    var status: Int,
    val lang: String,
) : Serializable
