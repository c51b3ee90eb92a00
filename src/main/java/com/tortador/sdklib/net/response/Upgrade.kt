package com.tortador.sdklib.net.response

import java.io.Serializable

//查询版本信息
class Upgrade(
    // app下载地址
    var appDownUrl:String,
    // h5资源下载状态
    var flag:Int,
    // h5资源下载地址
    var h5DownUrl:String,
    // H5资源包的MD5
    var h5Md5:String,
    // h5资源包版本号
    var h5VersionId:Int,
    // 补丁编号
    var patchCode:String,
    // 补丁包下载地址
    var patchDownUrl:String,
    // 更新公告详情信息
    var upgradeDesc: UpgradeDesc,
    // 更新提示
    var upgradeStatus:String,
    // app最新版本号
    var versionCode:String,
    // app新版本iD
    var versionId:Int
) : Serializable
