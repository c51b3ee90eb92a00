package com.tortador.sdklib.net.bgresponse

import java.io.Serializable

/**
 * Text shown in the upgrade dialog.
 */
data class UpgradeDes(
    var des: String = ""
) : Serializable
