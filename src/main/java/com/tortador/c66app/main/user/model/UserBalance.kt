/*
 * Immutable pair of a balance label and its value, both strings.
 */
package com.tortador.c66app.main.user.model

data class UserBalance(
    val balanceName:String,
    val balanceValue:String
)
