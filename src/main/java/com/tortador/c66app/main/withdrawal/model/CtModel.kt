/*
 * Mutable row data: position, texts, two icon ids and a nullable check flag.
 */
package com.tortador.c66app.main.withdrawal.model

class CtModel(
    var position: Int,
    var des: String,
    var selIcon: Int,
    var unSelIcon: Int?  = 0,
    var isCheck: Boolean? = false,
    var des2:  String? = "",
    var des3:  String? = "",
)
