/*
 * Gives the live chat SDK's ChatConfig fixed app identity values and per-user values. The per-user
 * values are read from CustomManager on each call, so the login name, token, phone and email
 * reflect whatever it holds when the SDK asks. The title comes from the app name resource.
 */
package com.tortador.c66app.config

import com.`in`.livechat.ui.common.ChatConfig
import com.tortador.c66app.R
import com.tortador.c66app.utils.ChatUtil
import com.tortador.sdklib.CustomManager
import com.tortador.sdklib.utils.getString

class IChatConfig : ChatConfig() {



    /**
     * 是否debug
     */
    override fun isDebug(): Boolean {
        // Always reports debug mode, whatever the build type.
        return true
    }

    /**
     * 文件路径
     */
    override fun fileProvider(): String {
        return "com.tortador.c66app.provider"
    }
    /**
     * app id
     */
    override fun getAppId(): String {
        return "YOUR_CHAT_APP_ID"
    }
    /**
     * 入口标志
     */
    override fun getMark(): String {
        return "YOUR_CHAT_MARK"
    }
    /**
     * 系统编号
     */
    override fun getOrgi(): String {
        return "cskefu"
    }
    /**
     * 标题
     */
    override fun getTitle(): String {
        return getString(R.string.app_name)
    }
    /**
     * OCSS地址
     */
    override fun OCSSUrl(): List<String> {
        // Builds a new one-element list from ChatUtil.getCsUrl on every call.
        return mutableListOf(ChatUtil.getCsUrl())
    }
    /**
     * 访客账号
     */
    override fun getLoginName(): String {
        return CustomManager.loginName
    }
    /**
     * 访客token
     */
    override fun getToken(): String {
        return CustomManager.token
    }
    /**
     * 手机号
     */
    override fun getPhoneNumber(): String {
        return CustomManager.mobileNo
    }
    /**
     * 邮箱
     */
    override fun getEmail(): String {
        // An absent userInfo or a null email yields an empty string.
        return CustomManager.userInfo?.email ?: ""
    }

    override fun getWebUrl(): String {
        return ""
    }
}
