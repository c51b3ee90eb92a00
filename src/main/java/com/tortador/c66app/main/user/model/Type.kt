/*
 * Serializable value pairing a type name with a mutable selected flag.
 */
package com.tortador.c66app.main.user.model

import java.io.Serializable

data class Type(
    val typeName: String = "",
    var isSelected: Boolean = false
) :
    Serializable
