/*
 * Holds one banner entry; the init block copies the four constructor arguments into nullable,
 * mutable properties, leaving imgTitle null.
 */
package com.tortador.c66app.main.home.model

class BannerImageObj(
    mImgType: Int,
    mImgResId: Int,
    mImgAddressUrl: String,
    mLinkUrl: String
) {
    var imgResId: Int? = 0
    var imgTitle: String? = null
    var imgType: Int? = 0
    var linkUrl: String? = ""
    var imgAddressUrl: String?

    init {
        imgResId = mImgResId
        imgType = mImgType
        linkUrl = mLinkUrl
        imgAddressUrl = mImgAddressUrl
    }
}
