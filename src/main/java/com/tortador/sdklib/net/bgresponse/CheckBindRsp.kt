/*
 * Serializable bind-check result whose bindFlag is fixed at construction.
 */
package com.tortador.sdklib.net.bgresponse

import java.io.Serializable

data class CheckBindRsp(
        val bindFlag: Boolean
) : Serializable {
    /**
     * Body properties like this and unionId are left out of the generated equals, hashCode,
     * toString and copy, but still serialize.
     */
    var type: Int = 0
    var unionId: String = ""
}
