/*
 * Walks a Context's ContextWrapper.baseContext chain to find the hosting Activity or
 * FragmentActivity, reaching through a DecorContext's window by reflection. Also formats epoch
 * milliseconds or a date-time string as yyyy-MM-dd or dd/MM/yy text, using the shared
 * SimpleDateFormat instances below.
 */
package org.hl.libary.utils.ext

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.fragment.app.FragmentActivity
import java.text.SimpleDateFormat

fun Context?.getActivity(): Activity? {
    if (this == null) return null
    if (this is Activity) return this
    // Any other context recurses into its baseContext. A context that is not a ContextWrapper
    // makes the receiver null, which ends the walk with null.
    return when {
        // For a class name containing DecorContext, the private mPhoneWindow field is read
        // reflectively and the window's getContext() result is cast to Activity. A missing field
        // or method, or a failed cast, is caught and printed, and the result is null.
        javaClass.name.contains("com.android.internal.policy.DecorContext") -> {
            var activityContext: Activity? = null
            try {
                val field = javaClass.getDeclaredField("mPhoneWindow")
                field.isAccessible = true
                val phoneWindow = field.get(this)
                val getContextMethod = phoneWindow.javaClass.getMethod("getContext")
                val phoneContext = getContextMethod.invoke(phoneWindow)
                activityContext = phoneContext as Activity
            } catch (e: Exception) {
                e.printStackTrace()
            }
            activityContext
        }

        else -> {
            (this as? ContextWrapper)?.baseContext.getActivity()
        }
    }
}

/**
 * Same walk as getActivity, but the target type is FragmentActivity. A plain Activity is not
 * returned; the walk continues into its baseContext.
 */
fun Context?.getFragmentActivity(): FragmentActivity? {
    if (this == null) return null
    if (this is FragmentActivity) return this
    return when {
        javaClass.name.contains("com.android.internal.policy.DecorContext") -> {
            var activityContext: FragmentActivity? = null
            try {
                val field = javaClass.getDeclaredField("mPhoneWindow")
                field.isAccessible = true
                val phoneWindow = field.get(this)
                val getContextMethod = phoneWindow.javaClass.getMethod("getContext")
                val phoneContext = getContextMethod.invoke(phoneWindow)
                activityContext = phoneContext as FragmentActivity
            } catch (e: Exception) {
                e.printStackTrace()
            }
            activityContext
        }

        else -> {
            (this as? ContextWrapper)?.baseContext.getFragmentActivity()
        }
    }
}

private val ymd = SimpleDateFormat("yyyy-MM-dd")
private val dmy = SimpleDateFormat("dd/MM/yy")


/**
 * Long 转化yyyy-MM-dd
 */
fun Long.toDateYMD(): String {
    // Epoch milliseconds are formatted in the default time zone.
    return ymd.format(this)
}

/**
 * Long 转化dd/MM/yy
 */
fun Long.toDateDMY(): String {
    return dmy.format(this)
}


/**
 * 字符串 yyyy-M-d HH:mm:ss 转化dd/MM/yy
 */
fun String.toDateDMY(): String {
    // Blank input gives an empty string and is not parsed.
    if (isBlank()){
        return ""
    }
    // Month and day may be one or two digits in the input pattern. Text that does not parse is
    // returned unchanged instead of throwing.
    val simpleDateFormat = SimpleDateFormat("yyyy-M-d HH:mm:ss")
    try {
        val date = simpleDateFormat.parse(this)
        return dmy.format(date)
    } catch (e: Exception) {
        return this
    }
}
