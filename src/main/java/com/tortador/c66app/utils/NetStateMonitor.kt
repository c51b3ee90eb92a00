/*
 * Declares an empty singleton with no members.
 */
package com.tortador.c66app.utils

object NetStateMonitor
