/*
 * Lists the verification flows, each carrying a string resource id used as its title. Constants
 * declared without an argument fall back to the empty-string resource. The enum is Serializable,
 * so a constant can be stored whole in a Bundle.
 */
package com.tortador.c66app.common

import com.tortador.c66app.R
import java.io.Serializable

/**
 *  对外验证流程的枚举
 */
enum class SecurityFlowEnum(val titleRes: Int = R.string.str_empty) : Serializable {

    // Register
    REGISTER_BY_PHONE(R.string.str_set_login_password),
    /**
     * Takes the default empty title, as do the three login constants below.
     */
    REGISTER_BY_ACCOUNT,

    // Login
    LOGIN_BY_PHONE,
    LOGIN_BY_ACCOUNT,
    LOGIN_BY_GOOGLE,

    // 登录密码：忘记
    PWD_FORGET(R.string.str_forgot_password),
    // 登录密码：设置
    PWD_SET(R.string.str_set_login_password),
    // 登录密码：修改
    PWD_MODIFY(R.string.str_login_password),

    // 支付密码：设置
    PWD_WALLET_SET(R.string.str_set_wallet_password),
    // 支付密码：修改
    PWD_WALLET_MODIFY(R.string.str_wallet_password),
    // 支付密码：忘记
    PWD_WALLET_FORGET(R.string.str_wallet_password),


    // 手机号：设置
    PHONE_SET(R.string.str_set_phone_number),
    // 手机号：修改
    PHONE_MODIFY(R.string.str_set_change_phone_number),

    // 邮箱：设置
    EMAIL_SET(R.string.str_set_email),
    // 邮箱：修改
    EMAIL_MODIFY(R.string.str_set_change_email),
}
