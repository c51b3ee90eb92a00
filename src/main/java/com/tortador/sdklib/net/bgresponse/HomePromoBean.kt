/*
 * Describes one home promotion entry: image, redirect link, game code, sort order and time window,
 * with featured and isNew flags kept as Int.
 */
package com.tortador.sdklib.net.bgresponse

data class HomePromoBean(
    val category: String,
    val createdBy: String,
    val endTime: String,
    val featured: Int,
    val gameCode: String,
    val id: Int,
    val imgUrl: String,
    val isNew: Int,
    val promotion: Int,
    val redirectLink: String,
    val sort: Int,
    val startTime: String,
    val subCategory: String
)
