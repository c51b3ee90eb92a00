package com.tortador.sdklib.enum_

/**
 * How the user logs in: with a phone number (password or OTP) or with an account name.
 */
enum class LoginType {
    BY_PHONE,
    BY_ACCOUNT
}
