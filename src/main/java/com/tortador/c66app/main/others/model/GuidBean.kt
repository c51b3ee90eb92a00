/*
 * Holds one guide page: image resource, title image resource and description text.
 */
package com.tortador.c66app.main.others.model

data class GuidBean(
    var centerImgResId: Int,
    var centerTitleResId:Int,
    var des:String
)
