package org.hl.libary.utils.ext

/** The text, or [default] when it is null. */
infix fun String?.or(default: String): String = this ?: default

/** The text, or "" when it is null. */
fun String?.or(): String = this ?: ""

fun Int?.or(default: Int = 0): Int = this ?: default

fun Long?.or(default: Long = 0L): Long = this ?: default

fun Double?.or(default: Double = 0.0): Double = this ?: default

fun Boolean?.or(default: Boolean = false): Boolean = this ?: default
