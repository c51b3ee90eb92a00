/*
 * Defines the fixed message texts and code strings used to report an outcome, and builds
 * ResponseModel.Head objects that carry a chosen code and message. networkUnavailableHead gives
 * the same fields as createHead(networkUnavailableCode, networkUnavailableMessage). A head built
 * here can be passed to C66BizException, which then uses errMsg as its message.
 */
package com.tortador.sdklib.exception

import ivi.net.base.netlibrary.model.ResponseModel

class ExceptionConstants {
    companion object{
        // messages
        const val successMessage = "successful operation"
        const val emptyResponseMessage = "Empty/ Invalid response"
        const val unexpectedErrorMessage = "Unexpected Error"
        const val loadingMessage = "Loading"
        const val networkUnavailableMessage = "Network not available"

        // codes
        const val successCode = "0000"
        const val unexpectedErrorCode = "-1"
        const val emptyResponseCode = "-2"
        const val networkUnavailableCode = "-3"

        /**
         * Each call returns a new Head, so a caller can change its fields without affecting heads
         * built by other calls.
         */
        fun createHead(inputErrorCode :String, inputErrorMsg : String) : ResponseModel.Head
        {
            var head = ResponseModel.Head()
            head.errCode = inputErrorCode
            head.errMsg = inputErrorMsg
            return head
        }

        /**
         * This is a shortcut for the "-3" code paired with "Network not available".
         */
        fun networkUnavailableHead() : ResponseModel.Head
        {
            var head = ResponseModel.Head()
            head.errCode = networkUnavailableCode
            head.errMsg = networkUnavailableMessage
            return head
        }
    }
}
