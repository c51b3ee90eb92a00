/*
 * Encrypts text with AES and returns it as single-line Base64; empty input or an empty key returns
 * the input unchanged.
 */
package org.hl.libary.utils

import android.text.TextUtils
import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import kotlin.text.Charsets

object AESUtil {

    private const val ALGORITHMSTR = "AES/ECB/PKCS7Padding"
    private const val ALGORITHM = "AES"

    @Throws(Exception::class)
    private fun encrypt(str: String, encryptKey: String): ByteArray {
        // Key bytes use the platform default charset, and AES needs 16, 24 or 32 of them,
        // otherwise init throws and encode returns "".
        val secretKey = SecretKeySpec(encryptKey.toByteArray(), ALGORITHM)
        val cipher = Cipher.getInstance(ALGORITHMSTR)
        cipher.init(Cipher.ENCRYPT_MODE, secretKey)
        return cipher.doFinal(str.toByteArray(charset("UTF-8")))
    }

    fun encode(content: String, key: String): String {

        if (TextUtils.isEmpty(content)) {
            return content
        }
        if (key.length == 0) {
            return content
        }
        try {
            val encrypt = encrypt(content, key)
            // Base64.DEFAULT wraps output every 76 characters, so the line breaks are removed next
            // to give one line.
            var result = String(Base64.encode(encrypt, Base64.DEFAULT), Charsets.UTF_8)
            if (result.contains("\n")) {
                result = result.replace("\n", "")
            }
            return result
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Reached only after an exception, so failure yields an empty string rather than the
        // input.
        return ""
    }
}
