package com.tortador.sdklib.net.bgresponse

/**
 * Body of answers that carry nothing but success.
 */
class EmptyRsp
