package com.tortador.sdklib.net.bgresponse

/**
createName	String	Y	创建人
createTime	String	Y	创建时间
extData	String	Y	拓展字段
id	Integer	Y	主键id
introduce	String	Y	摘要
pin	Integer	Y	置顶标识
postType	Integer	Y	发布类型
postTypeStr	String	Y	发布类型字符串
title	String	Y	标题
titleUrl	String	Y	标题图片Url
updateName	String	Y	修改人
updateTime	String	Y	修改时间
publishDate	String	Y	发布时间
 */
data class NewsDataModel(
    val auditStatus: Int = 0,
    val content: String = "",
    val createName: String = "",
    val createTime: String = "",
    val extData: String = "",
    val id: Int = 0,
    val introduce: String = "",
    val pin: Int = 0,
    val postType: Int = 0,
    val postTypeStr: String = "",
    val title: String = "",
    val titleUrl: String = "",
    val updateName: String = "",
    val updateTime: String = "",
    val publishDate: String = ""
)
