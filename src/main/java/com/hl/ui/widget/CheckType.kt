package com.hl.ui.widget

/**
 * Marks a String that carries what the user typed into a login field (phone number, email or
 * account name), to be told apart with RegexUtils before use. Source-only marker.
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FIELD, AnnotationTarget.FUNCTION)
annotation class CheckType
