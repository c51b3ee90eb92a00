package org.hl.libary.utils.ext

import androidx.annotation.StringRes
import com.blankj.utilcode.util.StringUtils

/** The app string of this resource id, formatted with [args]: R.string.str_send.getString(). */
fun @receiver:StringRes Int.getString(vararg args: Any): String =
    if (args.isEmpty()) StringUtils.getString(this) else StringUtils.getString(this, *args)
