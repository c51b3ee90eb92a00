package com.tortador.sdklib.net.bgresponse

/**
 * flag is 1 when a customer with the given phone, email or ID already exists.
 */
data class ValidateCustomerRsp(
    var flag: Int = 0
)
