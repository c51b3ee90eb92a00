package org.hl.libary.log.logformat

/**
 * One logged request: its url, the params sent and the response text.
 */
data class LogModel(
    var url: String? = null,
    var params: String? = null,
    var rsponse: String? = null
)
