/*
 * String and number helpers: resource lookup through StringUtils, null-aware blank checks, zero
 * defaults for nullable numbers, lenient text-to-number parsing and UTF-8 Base64 encoding.
 */
package org.hl.libary.utils.ext

import android.text.TextUtils
import androidx.annotation.StringRes
import com.blankj.utilcode.util.StringUtils
import org.hl.libary.utils.Base64
import java.math.BigDecimal
import java.util.regex.Pattern

fun getString(@StringRes resId: Int, vararg any: Any): String {
    return StringUtils.getString(resId, *any)
}

fun CharSequence?.isNotBlank(): Boolean = !this.isNullOrBlank()

fun String?.isNotNullOrEmpty(): Boolean {
    return !(TextUtils.isEmpty(this))
}

//判断此字符串是否为纯数字
fun String.isNumeric() = this.matches(Regex("^[0-9]+$"))

fun Number?.orZero(): Number = this ?: 0

fun Float?.orZero() = this ?: 0f

fun Double?.orZero() = this ?: 0.0

fun Int?.orZero() = this ?: 0

fun Long?.orZero() = this ?: 0L

fun BigDecimal?.orZero() = this ?: BigDecimal.ZERO



fun CharSequence?.safeToDouble(): Double {
    val zianNum: String = this?.toString() ?: ""
    var targetStr = ""
    // The first signed number found anywhere in the text is parsed, so "abc-12.5kg" gives -12.5.
    // Text with no digits, or null, gives 0.0.
    val pattern = Pattern.compile("-?(\\d+\\.?\\d*|0.\\d*[1-9]\\d*)")
    val matcher = pattern.matcher(zianNum)
    if (matcher.find()) {
        targetStr = matcher.group()
    }
    return targetStr.toDoubleOrNull().orZero()
}

fun CharSequence?.safeToFloat(): Float {
    return safeToDouble().toFloat()
}

fun CharSequence?.safeToInt(): Int {
    val str = this?.toString() ?: ""

    // Pure digit strings parse directly. If one is too large for Int, the Double fallback's toInt
    // clamps it, so "9999999999" gives Int.MAX_VALUE. Signed or mixed text truncates, so "-3.9"
    // gives -3.
    return if (str.isNotEmpty() && str.isNumeric()) {
        // 超出Int范围的纯数字不抛异常
        str.toIntOrNull() ?: str.safeToDouble().toInt()
    }else{
        str.safeToDouble().toInt()
    }
}

fun CharSequence?.safeToLong(default: Long = 0): Long {
    // Only a whole Long string parses. Decimals or extra characters return default, so "12.0"
    // gives 0.
    return this?.toString()?.toLongOrNull() ?: default
}


fun String.toBase64(): String {
    val data: ByteArray = this.toByteArray(Charsets.UTF_8)
    return Base64.encodeToString(data, false)
}
