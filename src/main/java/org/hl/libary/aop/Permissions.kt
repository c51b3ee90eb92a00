package org.hl.libary.aop

/**
 * Names the runtime permissions a method needs. Documentation only: no aspect weaves it here, so
 * the method must request them itself.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class Permissions(vararg val value: String)
