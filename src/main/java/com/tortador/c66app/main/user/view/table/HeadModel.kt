/*
 * Pairs an image name and resource id with a mutable selected flag.
 */
package com.tortador.c66app.main.user.view.table

data class HeadModel(
    var imgName: String,
    var imgResource: Int,
) {
    //选中的状态
    var selected: Boolean = false
}
