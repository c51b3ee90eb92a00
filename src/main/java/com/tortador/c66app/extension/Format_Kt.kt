package com.tortador.c66app.extension

import java.math.BigDecimal
import java.text.DecimalFormat

/**
 * Blank or non-numeric strings are returned unchanged. For example, "1234.5" becomes "1,234.50".
 */
fun String.reformat(): String {
    var amount = this
    if (this.isNotBlank()) {
        amount = try {
            this.toDouble().formatAmount()
        } catch (e: Exception) {
            this
        }
    }
    return amount
}

fun Double.formatAmount(): String {
    // Zero is handled separately and returned directly as "0.00". The pattern keeps one integer
    // digit, so 0.5 gives "0.50".
    if (this == 0.00)
        return "0.00"
    val valueAsBD = BigDecimal.valueOf(this)
    val format = DecimalFormat("#,##0.00")
    try {
        return format.format(valueAsBD)
    } catch (e: Exception) {
        return this.toString()
    }
}
