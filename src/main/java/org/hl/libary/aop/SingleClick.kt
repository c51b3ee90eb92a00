package org.hl.libary.aop

/**
 * Marks a click handler that should fire once per [value] milliseconds. Documentation only: no
 * aspect weaves it here.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class SingleClick(val value: Long = 1000)
