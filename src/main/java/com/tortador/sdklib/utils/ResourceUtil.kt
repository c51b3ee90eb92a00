package com.tortador.sdklib.utils

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.ivi.cache.CacheManager

/**
 * Resource look-ups through the running Application, for code that holds no Context.
 */
fun getColor(@ColorRes colorRes: Int): Int = ContextCompat.getColor(CacheManager.getApplication(), colorRes)

fun getResColor(@ColorRes colorRes: Int): Int = getColor(colorRes)

fun getString(@StringRes stringRes: Int): String = CacheManager.getApplication().getString(stringRes)
