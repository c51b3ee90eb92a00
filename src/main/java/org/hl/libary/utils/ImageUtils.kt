/*
 * Decodes a Base64 image string into a Bitmap.
 */
package org.hl.libary.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory

object ImageUtils {
    fun convert(base64Str: String):Bitmap{
        // Drops everything up to the first comma; with no comma, indexOf gives −1 and the whole
        // string is decoded.
        val decode = Base64.decode(base64Str.substring(base64Str.indexOf(",") + 1))
        return BitmapFactory.decodeByteArray(decode, 0, decode.size)
    }
}
