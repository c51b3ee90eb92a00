package com.tortador.sdklib.utils

/**
 * Small string helpers.
 */
object SmallUtils {

    /**
     * Joins a base URL and a path with exactly one "/" between them; a null or empty side gives the
     * other one unchanged.
     */
    @JvmStatic
    fun joinUrl(base: String?, path: String?): String {
        if (base.isNullOrEmpty()) {
            return path.orEmpty()
        }
        if (path.isNullOrEmpty()) {
            return base
        }
        return base.trimEnd('/') + "/" + path.trimStart('/')
    }
}
