/*
 * Response carrying a code, a RepData payload and a success flag; as a plain class, not a data
 * class, it compares by reference.
 */
package com.tortador.sdklib.net.bgresponse

class CaptchaGetItRsp(
        val repCode: String,
        val repData: RepData,
        val success: Boolean
)
