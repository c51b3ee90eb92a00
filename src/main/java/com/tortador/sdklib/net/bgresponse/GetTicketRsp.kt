/*
 * Pairs a login name with a ticket, both held as plain strings.
 */
package com.tortador.sdklib.net.bgresponse

data class GetTicketRsp(
    val loginName: String,
    val ticket: String

)
