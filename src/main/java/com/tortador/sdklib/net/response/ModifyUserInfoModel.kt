/*
 * Holds one avatar string; reading it before assignment throws
 * UninitializedPropertyAccessException.
 */
package com.tortador.sdklib.net.response

class ModifyUserInfoModel {
    lateinit var avatar: String
}
