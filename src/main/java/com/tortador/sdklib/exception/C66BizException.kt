package com.tortador.sdklib.exception

import ivi.net.base.netlibrary.model.ResponseModel

/**
 * Response returned from server is having error
 */
class C66BizException(val rspHead : ResponseModel.Head?) : Exception(rspHead?.errMsg ?: "Oops！ Try again later!")
