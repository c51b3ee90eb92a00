/*
 * Serializable response carrying third-party login client IDs, with checks that report which
 * sign-in options are available.
 */
package com.tortador.sdklib.net.bgresponse

import java.io.Serializable
import org.hl.libary.utils.ext.isNotNullOrEmpty

data class ConstantRsp(
    val facebook_client_id: String,
    val google_client_id: String
) : Serializable {
    fun hasFaceBook(): Boolean {
        return facebook_client_id.isNotNullOrEmpty()
    }

    fun hasGoogle(): Boolean {
        return google_client_id.isNotNullOrEmpty()
    }

    /**
     * Twitter and Apple always report false, so hasThirdPart depends only on the two client IDs.
     */
    fun hasTwitter(): Boolean {
        return false
    }

    fun hasApple(): Boolean {
        return false
    }

    fun hasThirdPart(): Boolean {
        return hasFaceBook() || hasGoogle() || hasTwitter() || hasApple()
    }
}
