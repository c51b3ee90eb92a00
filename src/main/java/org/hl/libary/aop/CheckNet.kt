package org.hl.libary.aop

/**
 * Marks a method that needs a network connection. Documentation only: no aspect weaves it here,
 * so the method must check the connection itself.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class CheckNet
