package com.tortador.sdklib.enum_

/**
 * How the user registers: with a phone number or with an account name.
 */
enum class RegisterType {
    BY_PHONE,
    BY_ACCOUNT
}
