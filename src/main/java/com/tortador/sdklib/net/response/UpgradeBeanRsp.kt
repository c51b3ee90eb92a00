package com.tortador.sdklib.net.response

import com.tortador.sdklib.net.bgresponse.UpgradeDes

/**
 * 更新信息
 *
 * @property appDownUrl 普通包下载地址
 * @property flag 升级标识
 * @property patchCode 补丁号
 * @property patchDownUrl 补丁包下载地址
 * @property versionCode 版本号
 * @property versionId ID
 */
data class UpgradeBeanRsp(
    val appDownUrl: String,
    val flag: Int,
    val patchCode: String,
    val patchDownUrl: String,
    val versionCode: String,
    val versionId: Int,
    val upgradeDesc: UpgradeDes,
)
