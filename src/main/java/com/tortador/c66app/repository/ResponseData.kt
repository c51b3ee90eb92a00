/*
 * Wraps one business result as a Status, an optional payload and a ResponseModel.Head holding the
 * error code and message that errMsg reads. The companion factories fix the Status and, when no
 * head is passed, build a fresh default head for that state.
 */
package com.tortador.c66app.repository

import ivi.net.base.netlibrary.model.ResponseModel

/**
 * 业务数据结构
 */
data class ResponseData<T> constructor(val status: Status, val data: T?,
    // 表明信息
    var rspHead: ResponseModel.Head
) {
    /**
     * 错误信息
     */
    val errMsg: String
        get() = rspHead.getErrMsg()

    /**
     * The status under the name the screens read it by.
     */
    val statusValue: Status
        get() = status

    companion object {
        /**
         * 构造未知错误数据结构
         */
        private fun createUnexpectedErrorHead(): ResponseModel.Head {
            val head = ResponseModel.Head()
            head.setCost("0".toDouble())
            head.setErrCode("-1")
            head.setErrMsg("Unexpected Error")

            return head
        }

        private fun createLoadingHead(): ResponseModel.Head {
            val head = ResponseModel.Head()
            head.setCost("0".toDouble())
            // Code "-2" keeps the loading head apart from the "-1" unexpected-error head.
            head.setErrCode("-2")
            head.setErrMsg("Loading")
            return head
        }

        private fun createSuccessHead(): ResponseModel.Head {
            val head = ResponseModel.Head()
            head.setCost("0".toDouble())
            head.setErrCode("0000")
            head.setErrMsg("successful operation")

            return head
        }

        /**
         * Only a null inputHead falls back to the "-1" head, and data may still accompany the
         * error.
         */
        fun <T> newError(inputHead: ResponseModel.Head? = null, data: T? = null): ResponseData<T> {
            return ResponseData(Status.ERROR, data, inputHead ?: createUnexpectedErrorHead())
        }

        fun <T> newLoading(data: T? = null): ResponseData<T> {
            return ResponseData(Status.LOADING, data, createLoadingHead())
        }

        /**
         * Takes data before inputHead, the reverse of newError, so positional calls differ between
         * the two.
         */
        fun <T> newSuccess(
            data: T? = null,
            inputHead: ResponseModel.Head? = null
        ): ResponseData<T> {
            return ResponseData(Status.SUCCESS, data, inputHead ?: createSuccessHead())
        }
    }
}
