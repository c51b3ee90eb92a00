package org.hl.libary.utils

/**
 * Standard Base64 (RFC 4648 alphabet, with padding).
 */
object Base64 {

    /**
     * With [lineSep] the text is broken into 76-character lines (MIME style); without it the
     * result is one line.
     */
    @JvmStatic
    fun encodeToString(data: ByteArray, lineSep: Boolean): String {
        val encoder = if (lineSep) java.util.Base64.getMimeEncoder() else java.util.Base64.getEncoder()
        return encoder.encodeToString(data)
    }

    /**
     * Line breaks and other characters outside the alphabet are skipped.
     */
    @JvmStatic
    fun decode(str: String): ByteArray = java.util.Base64.getMimeDecoder().decode(str)
}
