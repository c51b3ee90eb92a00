package com.tortador.sdklib.net.bgresponse

/**
 * A company bank account that takes deposits.
 */
data class DepositBankListRsp(
    var bankcode: String = "",
    var bankname: String = "",
    var bankbranchname: String = "",
    var bankaccountname: String = "",
    var bankaccountno: String = "",
    var bankaddress: String = ""
)
