/*
 * Writes Android log lines under one tag. Each line starts with the calling file, line and method,
 * read from a new Throwable's stack trace. Warnings go out at error level with a marker.
 */
package com.tortador.c66app.utils

import android.util.Log

object LogHelper {

    private const val logTag = "C66_App"

    // stackTrace[1] is the caller of the log method
    fun logDebug(message: String) {
        val stackTrace = Throwable()
        val file = "[" + stackTrace.stackTrace[1].fileName + ":" + stackTrace.stackTrace[1].lineNumber + ":" + stackTrace.stackTrace[1].methodName + "()]"
        Log.d(logTag, file + message)
    }

    fun logWarning(message: String) {
        val stackTrace = Throwable()
        val file = "[" + stackTrace.stackTrace[1].fileName + ":" + stackTrace.stackTrace[1].lineNumber + ":" + stackTrace.stackTrace[1].methodName + "()] !!!WARNING "
        Log.e(logTag, file + message)
    }

    fun logInfo(message: String) {
        val stackTrace = Throwable()
        val file = "[" + stackTrace.stackTrace[1].fileName + ":" + stackTrace.stackTrace[1].lineNumber + ":" + stackTrace.stackTrace[1].methodName + "()]"
        Log.i(logTag, file + message)
    }
}
