package org.hl.libary.utils.ext

/** [value], or [default] when it is null: or(response.errMsg, "Unexpected error"). */
fun or(value: String?, default: String): String = value ?: default
