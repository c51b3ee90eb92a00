/*
 * Holds a Gcash withdrawal reply: text amount, login name, reference and type.
 */
package com.tortador.sdklib.net.bgresponse

data class WithDrawalGcashRsp(
   val amount: String,
   val loginName: String,
   val referenceId: String,
   val type: Int,
)
