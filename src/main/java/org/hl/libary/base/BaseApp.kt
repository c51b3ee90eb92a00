/*
 * Declares a single init() hook for implementing classes.
 */
package org.hl.libary.base

interface BaseApp {
    fun init()
}
