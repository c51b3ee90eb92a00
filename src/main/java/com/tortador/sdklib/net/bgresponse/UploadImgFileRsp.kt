/*
 * Pairs an image upload reply's head and body with a position that callers can change after it is
 * built.
 */
package com.tortador.sdklib.net.bgresponse

data class UploadImgFileRsp(
    val body: DataInfo,
    val head: Head,
    var position:Int
)
