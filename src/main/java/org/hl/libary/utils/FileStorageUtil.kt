package org.hl.libary.utils

import android.os.Environment
import java.io.File

object FileStorageUtil {

    /**
     * The app's own pictures folder (external files when mounted, else internal files), made if
     * missing; ends without a separator.
     */
    @JvmStatic
    fun getPictureDirPath(): String {
        val context = ContextUtil.getContext()
        val dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            ?: File(context.filesDir, Environment.DIRECTORY_PICTURES)
        if (!dir.exists()) dir.mkdirs()
        return dir.absolutePath
    }
}
