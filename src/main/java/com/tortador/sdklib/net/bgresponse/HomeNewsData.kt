/*
 * Holds one news post: its text and title, author and editor names, times kept as strings, and
 * integer status, type and pin fields.
 */
package com.tortador.sdklib.net.bgresponse

data class HomeNewsData(
    val auditStatus: Int,
    val content: String,
    val createName: String,
    val createTime: String,
    val extData: String,
    val id: Int,
    val introduce: String,
    val pin: Int,
    val postType: Int,
    val postTypeStr: String,
    val title: String,
    val titleUrl: String,
    val updateName: String,
    val updateTime: String,
    val publishDate: String
)
