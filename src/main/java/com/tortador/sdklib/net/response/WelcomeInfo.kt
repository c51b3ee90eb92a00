/*
 * Mutable, serializable holder for startup configuration strings, one flag, an H5 version id and
 * an upgrade record.
 */
package com.tortador.sdklib.net.response

import java.io.Serializable

/**
 * Serializing an instance also serializes its upgrade, so Upgrade must be serializable too; no
 * property here accepts null.
 */
class WelcomeInfo(
    var addrServiceUrl: String,
    var h5DownUrl: String,
    var h5Md5: String,
    var h5VersionId: Int,
    var image: String,
    var info: String,
    var key0: String,
    var limitedFunction: Boolean,
    var link: String,
    var mWebUrl: String,
    var publicKey: String,
    var upgrade: Upgrade,
    var webInfo: String
) : Serializable
